package com.mobile.security.antivirus.applock.wifi;

/**
 * danger card provider "Virus". It has no card of its own, so it is never available and
 * creates none.
 */
public class VirusCardProvider implements DangerCardProvider {

    @Override
    public DangerCard createCard() {
        return null;
    }

    @Override
    public String getPlacementName() {
        return "Virus";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
