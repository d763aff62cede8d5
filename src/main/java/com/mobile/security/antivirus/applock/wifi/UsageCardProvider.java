package com.mobile.security.antivirus.applock.wifi;

/**
 * danger card provider "Usage". It has no card of its own, so it is never available and
 * creates none.
 */
public class UsageCardProvider implements DangerCardProvider {

    @Override
    public DangerCard createCard() {
        return null;
    }

    @Override
    public String getPlacementName() {
        return "Usage";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
