package com.mobile.security.antivirus.applock.wifi;

/**
 * Content shown when the user unlocks the phone, if the eligibility check says yes.
 */
public interface UserPresentModule {
    String getModuleName();

    void checkEligibility(UserPresentCallback callback);

    void onUserPresent();
}
