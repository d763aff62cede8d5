package net.vallara.ads.adadapter.SmaatovideoInterstitialAdapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.mobile.security.antivirus.applock.wifi.SmaatoInterstitialAd;
import com.mobile.security.antivirus.applock.wifi.SmaatoManager;
import com.mobile.security.antivirus.applock.wifi.AdError;
import com.mobile.security.antivirus.applock.wifi.SmaatoLoader;
import com.mobile.security.antivirus.applock.wifi.VendorConfig;
import com.mobile.security.antivirus.applock.wifi.AdsSettings;
import com.mobile.security.antivirus.applock.wifi.AdLog;

import net.vallara.ads.base.AcbInterstitialAdapter;

/**
 * Interstitial adapter that loads through the shared SmaatoManager and receives its results as a
 * SmaatoLoader.Listener.
 */
public class SmaatovideoInterstitialAdapter extends AcbInterstitialAdapter implements SmaatoLoader.Listener {

    public SmaatovideoInterstitialAdapter(Context mContext, VendorConfig container) {
        super(mContext, container);
    }

    @Override
    protected boolean isSdkReady() {
        return SmaatoManager.getInstance().isInitialized();
    }

    @Override
    public void setupLoadParameters() {
        vendorConfig.setLoadParameters(900, 4, 1);
    }

    @Override
    public void startLoad() {
        String[] pubIdList = vendorConfig.getPlacementIds();
        // Only the first placement id is checked; a null or empty id fails the load with error 15
        // without calling the manager.
        if (!TextUtils.isEmpty(pubIdList[0])) {
            SmaatoManager.getInstance().load(SmaatoManager.INTERSTITIAL_KEY, this);
        } else {
            notifyLoadFailed(AdError.create(15));
        }
    }

    @Override
    public void cancel() {
        // The base cancel runs first, then this listener is unregistered under the same
        // interstitial key it was loaded with.
        super.cancel();
        SmaatoManager.getInstance().unregister(SmaatoManager.INTERSTITIAL_KEY, this);
    }

    @Override
    public VendorConfig getVendorConfig() {
        return vendorConfig;
    }

    @Override
    public SmaatoLoader.Ad createAd(VendorConfig cfg) {
        return new SmaatoInterstitialAd(cfg);
    }

    /**
     * Check for SDK compatibility here
     * @param context 上下文
     * @return true if the Android version is supported, false otherwise
     */
    public static boolean initSDK(Context context) {
        // Build.VERSION.SDK_INT needs to be >= 16 in order for Smaato Interstitials to work.
        if (Build.VERSION.SDK_INT < 16) {
            AdLog.debug(("Failed to Create Ad, The Android version wasn't supported! Smaato Interstitial support version is 16"));
            return false;
        }

        return true;
    }
    
    /**
     * Initiate the Smaato SDK; when the SDK is not supported, nextExecutor is run right away
     */
    public static void initializeSDK(Application context, Runnable nextExecutor) {
        // On unsupported versions the continuation still runs at once, so callers chained on
        // initialization are not left waiting.
        if (!initSDK(context)) {
            if (nextExecutor != null) {
                nextExecutor.run();
            }
            return;
        }

        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one.
        SmaatoManager.getInstance().initialize(context, AdsSettings.getInstance().getConfig(), new Handler(), nextExecutor);
    }
}
