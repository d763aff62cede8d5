package com.mobile.security.antivirus.applock.wifi;

/**
 * A danger card provider with no card of its own, so it is never available and creates none.
 */
public class NoDangerCardProvider implements DangerCardProvider {
    private final String placementName;

    public NoDangerCardProvider(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public DangerCard createCard() {
        return null;
    }

    @Override
    public String getPlacementName() {
        return placementName;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
