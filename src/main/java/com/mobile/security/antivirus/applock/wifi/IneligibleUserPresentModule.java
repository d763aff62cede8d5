package com.mobile.security.antivirus.applock.wifi;

/**
 * A user-present trigger with nothing of its own to show on unlock, so it is never eligible.
 */
public class IneligibleUserPresentModule implements UserPresentModule {
    private final String moduleName;

    public IneligibleUserPresentModule(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public void checkEligibility(UserPresentCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void onUserPresent() {
    }
}
