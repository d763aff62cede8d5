package com.mobile.security.antivirus.applock.wifi;

/**
 * danger card provider "Boost". It has no card of its own, so it is never available and
 * creates none.
 */
public class BoostCardProvider implements DangerCardProvider {

    @Override
    public DangerCard createCard() {
        return null;
    }

    @Override
    public String getPlacementName() {
        return "Boost";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
