package com.mobile.security.antivirus.applock.wifi;

/**
 * danger card provider "Junk". It has no card of its own, so it is never available and
 * creates none.
 */
public class JunkCardProvider implements DangerCardProvider {

    @Override
    public DangerCard createCard() {
        return null;
    }

    @Override
    public String getPlacementName() {
        return "Junk";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
