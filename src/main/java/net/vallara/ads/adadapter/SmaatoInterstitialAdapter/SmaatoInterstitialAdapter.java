/*
 * Connects the interstitial adapter base to the shared SmaatoInterstitialManager, with this
 * adapter acting as the manager's callback. initializeSDK checks the API level, then gives the
 * manager the application, the main handler, a Handler for the calling thread and the completion
 * runnable. isSdkInitialized reports the manager's readiness. onLoad loads into DEFAULT_SLOT,
 * release unloads the same slot, and createPresenter supplies a SmaatoInterstitialPresenter for
 * the config.
 */
package net.vallara.ads.adadapter.SmaatoInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.mobile.security.antivirus.applock.wifi.AdConfig;
import com.mobile.security.antivirus.applock.wifi.AdErrors;
import com.mobile.security.antivirus.applock.wifi.InterstitialContract;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.SmaatoInterstitialManager;
import com.mobile.security.antivirus.applock.wifi.SmaatoInterstitialPresenter;
import com.mobile.security.antivirus.applock.wifi.ThreadManager;

import net.vallara.ads.base.AcbInterstitialAdapter;

public class SmaatoInterstitialAdapter extends AcbInterstitialAdapter implements InterstitialContract.Callback {

    public SmaatoInterstitialAdapter(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    public static boolean initSDK(Context context) {
        // Logs and returns false below API level 16.
        if (Build.VERSION.SDK_INT < 16) {
            Logger.error("Failed to Create Ad, The Android version wasn't supported! " +
                    "Smaato Interstitial support version is " + 16);
            return false;
        }
        return true;
    }

    /**
     * Below API 16 the runnable is run at once. Otherwise the manager receives the runnable. The
     * no-argument Handler binds to the calling thread's Looper, so this thread must have one.
     */
    public static void initializeSDK(Application application, final Runnable runnable) {
        if (!initSDK(application)) {
            if (runnable != null) {
                runnable.run();

            }
            return;
        }

        SmaatoInterstitialManager.getInstance().initialize(application, ThreadManager
                .getInstance().getMainHandler(), new Handler(), runnable);

    }

    @Override
    public InterstitialContract.Presenter createPresenter(AdConfig adConfig) {
        return new SmaatoInterstitialPresenter(adConfig);
    }

    @Override
    protected boolean isSdkInitialized() {
        return SmaatoInterstitialManager.getInstance().isReady();
    }

    @Override
    public void applyDefaultConfig() {
        adConfig.setDefaultValues(4 * 60, 4, 1);
    }

    @Override
    public void onLoad() {
        // Only the first placement id is checked. The manager is always asked for DEFAULT_SLOT,
        // whatever the id's value.
        String adPlacementId = adConfig.getPlacementIds()[0];
        if (TextUtils.isEmpty(adPlacementId)) {
            notifyLoadFailed(AdErrors.createError(15));
            return;
        }

        SmaatoInterstitialManager.getInstance().loadAd(SmaatoInterstitialManager
                .DEFAULT_SLOT, this);
    }

    @Override
    public void release() {
        // The base release runs first, and then this adapter's callback is unloaded from the
        // shared slot.
        super.release();
        SmaatoInterstitialManager.getInstance().unloadAd(SmaatoInterstitialManager.DEFAULT_SLOT, this);
    }

    @Override
    public AdConfig getAdConfig() {
        return adConfig;
    }
}
