package com.mobile.security.antivirus.applock.wifi;

/**
 * External content placement "SettingB". It has no content of its own, so its content is never valid.
 */
public class SettingRuleB implements ContentPlacement {

    @Override
    public String getPlacementName() {
        return "SettingB";
    }

    @Override
    public void checkContent(ContentValidityCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void onUserPresentDelayed() {
    }
}
