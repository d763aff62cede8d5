package com.mobile.security.antivirus.applock.wifi;

/**
 * danger card provider "Network". It has no card of its own, so it is never available and
 * creates none.
 */
public class NetworkCardProvider implements DangerCardProvider {

    @Override
    public DangerCard createCard() {
        return null;
    }

    @Override
    public String getPlacementName() {
        return "Network";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
