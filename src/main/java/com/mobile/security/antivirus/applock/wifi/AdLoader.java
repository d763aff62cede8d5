package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * Interstitial entry point for screens. No ad network is built in: nothing is preloaded and a
 * fetch always returns an empty list, so screens take their "no ad" path.
 */
public class AdLoader {

    public static void preload(String placement) {
    }

    public static List<InterstitialAd> fetch(String placement) {
        return new ArrayList<>();
    }

    public static InterstitialLoader createInterstitialLoader(String placement) {
        return new InterstitialLoader(placement);
    }
}
