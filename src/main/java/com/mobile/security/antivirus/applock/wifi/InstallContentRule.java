package com.mobile.security.antivirus.applock.wifi;

/**
 * Install placement listener "NewGameBoostNotification" (its key in PlacementContent's priorities). It has nothing of
 * its own to show, so it answers false at once and the next listener is asked.
 */
public class InstallContentRule implements PlacementListener {

    @Override
    public String getName() {
        return "NewGameBoostNotification";
    }

    @Override
    public void check(String packageName, PlacementCallback callback) {
        callback.onResult(false);
    }
}
