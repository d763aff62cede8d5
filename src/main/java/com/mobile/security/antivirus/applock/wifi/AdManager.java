package com.mobile.security.antivirus.applock.wifi;

/**
 * Native ad entry point for screens. No ad network is built in: placements need no set-up and
 * loaders report "no fill".
 */
public class AdManager {

    public static void initPlacement(String placement) {
    }

    public static void preloadNativeAd(String placement) {
    }

    public static NativeAdLoader createNativeAdLoader(String placement) {
        return new NativeAdLoader(placement);
    }
}
