package com.mobile.security.antivirus.applock.wifi;

import android.view.ViewGroup;

/**
 * Shows a native ad inside a container. No ad network is built in, so no ad ever arrives here and
 * the container is left as it is.
 */
public class NativeAdViewHelper {

    public interface AdBindCallback {
        void onAdViewed();

        void onAdClicked();
    }

    public static void bindNativeAdToGroup(NativeAd ad, ViewGroup container, AdBindCallback callback) {
    }
}
