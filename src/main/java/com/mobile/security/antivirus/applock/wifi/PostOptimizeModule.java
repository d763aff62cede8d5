package com.mobile.security.antivirus.applock.wifi;

/**
 * Content shown when the screen turns off, if the eligibility check says yes.
 */
public interface PostOptimizeModule {
    String getModuleName();

    void checkEligibility(PostOptimizeCallback callback);

    void onScreenOff();
}
