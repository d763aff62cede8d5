package com.mobile.security.antivirus.applock.wifi;

/**
 * Told when a done page's entrance animation reaches its two stages.
 */
public interface EntranceListener {
    void onFirstAnimationEnd();

    void onLastAnimationEnd();
}
