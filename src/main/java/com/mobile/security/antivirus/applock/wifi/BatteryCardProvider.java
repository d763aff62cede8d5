package com.mobile.security.antivirus.applock.wifi;

/**
 * danger card provider "Battery". It has no card of its own, so it is never available and
 * creates none.
 */
public class BatteryCardProvider implements DangerCardProvider {

    @Override
    public DangerCard createCard() {
        return null;
    }

    @Override
    public String getPlacementName() {
        return "Battery";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
