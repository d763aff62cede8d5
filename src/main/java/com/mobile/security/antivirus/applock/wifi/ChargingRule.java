package com.mobile.security.antivirus.applock.wifi;

/**
 * User-present trigger "Charging". It has nothing of its own to show on unlock, so it is never eligible.
 */
public class ChargingRule implements UserPresentModule {

    @Override
    public String getModuleName() {
        return "Charging";
    }

    @Override
    public void checkEligibility(UserPresentCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void onUserPresent() {
    }
}
