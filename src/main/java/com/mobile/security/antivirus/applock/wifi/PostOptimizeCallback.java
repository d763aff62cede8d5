package com.mobile.security.antivirus.applock.wifi;

/**
 * Answer of a PostOptimizeModule's eligibility check.
 */
public interface PostOptimizeCallback {
    void onResult(boolean eligible);
}
