/*
 * Loads Display.io interstitial ads for the shared interstitial adapter base. initializeSDK reads
 * an app id from adapter config and posts the SDK initialization to the ThreadManager handler. The
 * static flag is set only when the SDK's init listener reports success, and isSdkInitialized
 * reports that flag. onLoad checks requirements and the placement id, then builds a request on
 * that id's network. The request listener hands the received loader to the load listener, which
 * wraps the result in a DisplayioInterstitialAd and passes a one-element list to notifyAdsLoaded.
 * The requestId field ties the tracking event started in onLoad to whichever callback ends it.
 */
package net.vallara.ads.adadapter.DisplayioInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mobile.security.antivirus.applock.wifi.AdAdapterConfigReader;
import com.mobile.security.antivirus.applock.wifi.AdConfig;
import com.mobile.security.antivirus.applock.wifi.AdErrors;
import com.mobile.security.antivirus.applock.wifi.AdException;
import com.mobile.security.antivirus.applock.wifi.AdInitListener;
import com.mobile.security.antivirus.applock.wifi.AdLoadListener;
import com.mobile.security.antivirus.applock.wifi.AdLoader;
import com.mobile.security.antivirus.applock.wifi.AdManager;
import com.mobile.security.antivirus.applock.wifi.AdRequest;
import com.mobile.security.antivirus.applock.wifi.AdRequestListener;
import com.mobile.security.antivirus.applock.wifi.AdTracker;
import com.mobile.security.antivirus.applock.wifi.AdUtils;
import com.mobile.security.antivirus.applock.wifi.Ad;
import com.mobile.security.antivirus.applock.wifi.DisplayioInterstitialAd;
import com.mobile.security.antivirus.applock.wifi.ExceptionReporter;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.ThreadManager;

import java.util.ArrayList;

import net.vallara.ads.base.AcbInterstitialAdapter;

public class DisplayioInterstitialAdapter extends AcbInterstitialAdapter {
    /**
     * Shared by every instance. It stays false until the SDK calls onSuccess, so any initializeSDK
     * call made before that still posts another initialization.
     */
    private static boolean sdkInitialized = false;

    private DisplayioInterstitialAd interstitialAd;
    private String requestId;

    public DisplayioInterstitialAdapter(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    /**
     * Logs and returns false below API level 9; otherwise returns true.
     */
    public static boolean initSDK(Context context) {
        if (Build.VERSION.SDK_INT < 9) {
            Logger.error("Failed to Create Ad, The Android version wasn't supported! " +
                    "DisplayIO Interstitial support version is " + 9);
            return false;
        }
        return true;
    }

    /**
     * The runnable runs once on each path. With the SDK already initialized or no app id
     * configured, it runs at once on the caller's thread. Otherwise it runs on the handler right
     * after initialize() is called, without waiting for onSuccess, so sdkInitialized may still be
     * false when it runs.
     */
    public static void initializeSDK(final Application application, final Runnable runnable) {
        if (sdkInitialized) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        // With no configured app id, nothing is posted and isSdkInitialized keeps returning false.
        final String appId = AdAdapterConfigReader.getString("", new String[]{"adAdapter", "displayiointerstitial", "appid"});
        if (TextUtils.isEmpty(appId)) {
            if (runnable != null) {
                runnable.run();
            }
            return;
        }
        ThreadManager.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Checked again on the handler thread because a success may have arrived between
                // posting and running.
                if (!sdkInitialized && !TextUtils.isEmpty(appId)) {
                    String requestId = AdTracker.startEvent("adapter_init","vendor", "DISPLAYIO");
                    AdManager.getInstance().initialize(application.getApplicationContext(), appId, new AdInitListener() {
                        @Override
                        public void onSuccess() {
                            sdkInitialized = true;
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            // Reporting is wrapped so that an error thrown by the reporter does
                            // not escape into the SDK's callback.
                            sdkInitialized = false;
                            try {
                                ExceptionReporter.getInstance().report(new InitException(errorMessage));
                            } catch (Throwable e) {
                                // Silent catch
                            }
                        }
                    });
                    // Ends right after initialize() returns, so the event times the call rather
                    // than the asynchronous success.
                    AdTracker.endEvent(requestId);
                    Logger.log("DisplayioInterstitial", "DisplayIOInterstitialAdapter " + "initialize");
                }

                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    @Override
    protected boolean isSdkInitialized() {
        return sdkInitialized;
    }

    @Override
    public void applyDefaultConfig() {
        adConfig.setDefaultValues(60 * 60 * 2, 0, 1);
    }

    /**
     * Carries the SDK's failure message to the exception reporter.
     */
    static class InitException extends Exception {
        InitException(String message) {
            super(message);
        }
    }

    @Override
    public void onLoad() {
        if (!AdUtils.isSupported(context, adConfig.getRequirements())) {
            notifyLoadFailed(AdErrors.createError(14));
            return;
        }

        // Only the first placement id is requested; any further ids are ignored.
        String adId = adConfig.getPlacementIds()[0];
        if (TextUtils.isEmpty(adId)) {
            notifyLoadFailed(AdErrors.createError(15));
            return;
        }

        try {
            AdRequest adRequest = AdManager.getInstance().getNetwork(adId).createRequest();
            adRequest.setRequestListener(adRequestListener);
            // The request is marked as started and requestId is set before request() runs, so
            // listener callbacks that end the event find it set.
            onRequestStart();
            requestId = AdTracker.startEvent("adapter_request","vendor", "DISPLAYIOINTERSTITIAL");
            adRequest.request();
        } catch (AdException e) {
            e.printStackTrace();
            notifyLoadFailed(AdErrors.createErrorWithMessage(9, "requestAd() exception: " + e));
        }
    }

    /**
     * Receiving an ad is not yet a load: the loader must still load, and only adLoadListener ends
     * the request with success or failure.
     */
    private AdRequestListener adRequestListener = new AdRequestListener() {

        @Override
        public void onNoAds() {
            Logger.log("DisplayioInterstitial" + "onNoAds");
            AdTracker.endEvent(requestId);
            notifyLoadFailed(AdErrors.buildKeyedError("DisplayioInterstitial", "No Ads"));
        }

        @Override
        public void onAdReceived(AdLoader adLoader) {
            Logger.log("DisplayioInterstitial" + "onAdReceived");
            // The listener is attached before load() so that its onLoaded or onFailedToLoad
            // reaches this adapter.
            adLoader.setListener(adLoadListener);
            try {
                adLoader.load();
            } catch (AdException e) {
                e.printStackTrace();
                notifyLoadFailed(AdErrors.createErrorWithMessage(9, "loadAd() exception: " + e));
            }
        }
    };

    private AdLoadListener adLoadListener = new AdLoadListener() {
        @Override
        public void onLoaded(Ad ad) {
            AdTracker.endEvent(requestId);
            Logger.log("DisplayioInterstitial" + "onLoaded");
            // The wrapped ad is also kept in the interstitialAd field.
            interstitialAd = new DisplayioInterstitialAd(adConfig, ad, context);
            ArrayList arrayList = new ArrayList<>();
            arrayList.add(interstitialAd);
            notifyAdsLoaded(arrayList);
        }

        @Override
        public void onFailedToLoad() {
            Logger.log("DisplayioInterstitial" + "onFailedToLoad");
            AdTracker.endEvent(requestId);
            notifyLoadFailed(AdErrors.buildKeyedError("DisplayioInterstitial", "Ad Failed To Load"));
        }
    };

    @Override
    public void release() {
        super.release();
    }
}
