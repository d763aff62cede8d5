package com.mobile.security.antivirus.applock.wifi;

/**
 * User-present trigger "SecurityTip". It has nothing of its own to show on unlock, so it is never eligible.
 */
public class SecurityTipRule implements UserPresentModule {

    @Override
    public String getModuleName() {
        return "SecurityTip";
    }

    @Override
    public void checkEligibility(UserPresentCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void onUserPresent() {
    }
}
