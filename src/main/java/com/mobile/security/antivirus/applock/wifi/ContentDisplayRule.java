package com.mobile.security.antivirus.applock.wifi;

/**
 * Install placement listener "AppSecurityInspection" (its key in PlacementContent's priorities). It has nothing of
 * its own to show, so it answers false at once and the next listener is asked.
 */
public class ContentDisplayRule implements PlacementListener {

    @Override
    public String getName() {
        return "AppSecurityInspection";
    }

    @Override
    public void check(String packageName, PlacementCallback callback) {
        callback.onResult(false);
    }
}
