/*
 * Loads Smaato banners as express ads. onLoad checks requirements, then on the main handler reads
 * the publisher app id and builds a BannerView sized from the configured express height. It
 * attaches bannerListener and starts loading with auto reload disabled. The listener posts back to
 * the main handler and hands the view to a SmaatoBannerAd. The bannerView field is shared by
 * onLoad, the listener and release; it is cleared once an ad owns the view, so release only acts
 * on a view that is still loading.
 */
package net.vallara.ads.adadapter.SmaatoBannerAdapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mobile.security.antivirus.applock.wifi.AdAdapterConfigReader;
import com.mobile.security.antivirus.applock.wifi.AdConfig;
import com.mobile.security.antivirus.applock.wifi.AdErrors;
import com.mobile.security.antivirus.applock.wifi.AdSize;
import com.mobile.security.antivirus.applock.wifi.AdSource;
import com.mobile.security.antivirus.applock.wifi.AdStatus;
import com.mobile.security.antivirus.applock.wifi.AdTracker;
import com.mobile.security.antivirus.applock.wifi.AdUtils;
import com.mobile.security.antivirus.applock.wifi.BannerAdListener;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.SmaatoBannerAd;
import com.mobile.security.antivirus.applock.wifi.StatusCode;
import com.mobile.security.antivirus.applock.wifi.ThreadManager;
import com.smaato.soma.BannerView;

import java.util.ArrayList;
import java.util.List;

import net.vallara.ads.base.AcbExpressAdapter;

public class SmaatoBannerAdapter extends AcbExpressAdapter {

    private BannerView bannerView;
    private static boolean initialized = false;
    private String requestId;

    public SmaatoBannerAdapter(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    public static boolean initSDK(Context context) {
        // Logs and returns false below API level 14.
        if (Build.VERSION.SDK_INT < 14) {
            Logger.error("Failed to Create Ad, The Android version wasn't supported! " +
                    "Smaato support version is " + 14);
            return false;
        }
        return true;
    }

    @Override
    protected boolean isSdkInitialized() {
        // No separate SDK setup exists for this adapter, so it always reports ready.
        return true;
    }

    @Override
    public void applyDefaultConfig() {
        adConfig.setDefaultValues(4 * 60, 4, 1);
    }

    @Override
    public void onLoad() {
        if (!AdUtils.isSupported(context, adConfig.getRequirements())) {
            notifyLoadFailed(AdErrors.createError(14));
            return;
        }
        // The view is created and configured on the main thread via the main handler, so the whole
        // setup runs after onLoad has returned.
        ThreadManager.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                final String appId = AdAdapterConfigReader.getString("", new String[]{"adAdapter", "smaatobanner", "appid"});
                if (TextUtils.isEmpty(appId)) {
                    notifyLoadFailed(AdErrors.buildKeyedError(adConfig.getVendor(), "publisher id is empty"));
                    return;
                }

                bannerView = new BannerView(context);
                // A height of 50 selects DEFAULT; any other height, for example 250, selects
                // MEDIUMRECTANGLE.
                if (adConfig.getExpressSize().getHeight() == 50) {
                    bannerView.getAdSettings()
                            .a(AdSize.DEFAULT);
                } else {
                    bannerView.getAdSettings()
                            .a(AdSize.MEDIUMRECTANGLE);
                }
                bannerView.a(bannerListener);
                // The app id and the first placement id must both be decimal numbers;
                // Long.parseLong throws NumberFormatException inside the posted runnable
                // otherwise.
                bannerView.getAdSettings()
                        .a(Long.parseLong(appId));
                bannerView.getAdSettings()
                        .b(Long.parseLong(adConfig.getPlacementIds()[0]));
                bannerView.setAutoReloadEnabled(false);
                // The request is marked as started and requestId is set before f() is called, so a
                // status callback can end the event.
                onRequestStart();
                requestId = AdTracker.startEvent("adapter_request_async", "vendor", "SMAATOBANNER");
                bannerView.f();
            }
        });
    }

    BannerAdListener bannerListener = new BannerAdListener() {

        @Override
        public void onStatusChanged(AdSource adSource, final AdStatus adStatus) {
            // The tracking event ends on any status, whether error or not, before the result is
            // handled on the main thread.
            AdTracker.endEvent(requestId);
            ThreadManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // A null view here means the listener already handed it off or release dropped
                    // it, so the result is reported as a cancel failure.
                    if (adStatus.getStatus() != StatusCode.ERROR) {
                        if (bannerView != null) {
                            List arrayList = new ArrayList<>();
                            arrayList.add(new SmaatoBannerAd(adConfig, bannerView));
                            bannerView.b(bannerListener);
                            // Clearing the field lets the SmaatoBannerAd own the view. Later
                            // status changes then report cancel, and release() skips d() on it.
                            bannerView = null;
                            notifyAdsLoaded(arrayList);
                        } else {
                            notifyLoadFailed(AdErrors.buildKeyedError(adConfig.getVendor(), "Smaato Load Fail : Cancel"));
                        }
                    } else {
                        notifyLoadFailed(AdErrors.buildKeyedError(adConfig.getVendor(), "Smaato Load getStatus ==Error"));
                    }
                }
            });

        }

    };

    @Override
    public void release() {
        // Only a view not yet handed to an ad is passed to d().
        if (bannerView != null) {
            bannerView.d();
        }
        super.release();
    }

}
