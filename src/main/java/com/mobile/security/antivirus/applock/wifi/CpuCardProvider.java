package com.mobile.security.antivirus.applock.wifi;

/**
 * danger card provider "Cpu". It has no card of its own, so it is never available and
 * creates none.
 */
public class CpuCardProvider implements DangerCardProvider {

    @Override
    public DangerCard createCard() {
        return null;
    }

    @Override
    public String getPlacementName() {
        return "Cpu";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
