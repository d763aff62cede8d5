package com.mobile.security.antivirus.applock.wifi;

/**
 * How an interstitial enters the screen.
 */
public class InterstitialAnimation {

    public enum Type {
        ANIM_NULL,
        ANIM_FADE,
        ANIM_SLIDE
    }
}
