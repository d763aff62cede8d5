package com.mobile.security.antivirus.applock.wifi;

/**
 * External content placement "SettingA". It has no content of its own, so its content is never valid.
 */
public class SettingRuleA implements ContentPlacement {

    @Override
    public String getPlacementName() {
        return "SettingA";
    }

    @Override
    public void checkContent(ContentValidityCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void onUserPresentDelayed() {
    }
}
