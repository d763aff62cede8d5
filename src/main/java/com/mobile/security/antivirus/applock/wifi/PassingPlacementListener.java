package com.mobile.security.antivirus.applock.wifi;

/**
 * An install placement listener with nothing of its own to show: it answers false at once and the
 * next listener is asked. Its name is its key in PlacementContent's priorities.
 */
public class PassingPlacementListener implements PlacementListener {
    private final String name;

    public PassingPlacementListener(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void check(String packageName, PlacementCallback callback) {
        callback.onResult(false);
    }
}
