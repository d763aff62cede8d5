package com.mobile.security.antivirus.applock.wifi;

/**
 * danger card provider "Data". It has no card of its own, so it is never available and
 * creates none.
 */
public class DataCardProvider implements DangerCardProvider {

    @Override
    public DangerCard createCard() {
        return null;
    }

    @Override
    public String getPlacementName() {
        return "Data";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
