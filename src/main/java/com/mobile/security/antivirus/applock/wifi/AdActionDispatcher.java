package com.mobile.security.antivirus.applock.wifi;

/**
 * Sends user actions to the ad network's audience topics. No ad network is built in, so the
 * actions go nowhere.
 */
public class AdActionDispatcher {

    public enum AdSource {
        BannerAds
    }

    public static void dispatch(String action) {
    }

    public static void dispatch(String topic, String action) {
    }

    public static void dispatch(AdSource source, String placement) {
    }

    public static void onAppStarted() {
        dispatch("app_started");
    }
}
