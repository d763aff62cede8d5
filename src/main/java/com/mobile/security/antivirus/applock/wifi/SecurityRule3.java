package com.mobile.security.antivirus.applock.wifi;

/**
 * User-present trigger "Security3". It has nothing of its own to show on unlock, so it is never eligible.
 */
public class SecurityRule3 implements UserPresentModule {

    @Override
    public String getModuleName() {
        return "Security3";
    }

    @Override
    public void checkEligibility(UserPresentCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void onUserPresent() {
    }
}
