package com.mobile.security.antivirus.applock.wifi;

/**
 * danger card provider "App". It has no card of its own, so it is never available and
 * creates none.
 */
public class AppCardProvider implements DangerCardProvider {

    @Override
    public DangerCard createCard() {
        return null;
    }

    @Override
    public String getPlacementName() {
        return "App";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
