package com.mobile.security.antivirus.applock.wifi;

/**
 * The failure handed to interstitial display listeners.
 */
public class InterstitialAdError extends AdError2 {

    public InterstitialAdError(int code, String message) {
        super(code, message);
    }
}
