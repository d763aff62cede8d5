package com.mobile.security.antivirus.applock.wifi;

/**
 * danger card provider "Privacy". It has no card of its own, so it is never available and
 * creates none.
 */
public class PrivacyCardProvider implements DangerCardProvider {

    @Override
    public DangerCard createCard() {
        return null;
    }

    @Override
    public String getPlacementName() {
        return "Privacy";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
