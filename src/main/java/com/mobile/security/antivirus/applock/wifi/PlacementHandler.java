package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

/**
 * A listener for the startup, done-back-to-main and exit placements.
 * It has nothing of its own to show, so it is never eligible and the managers move on to the
 * next listener.
 */
public class PlacementHandler implements PlacementRule, RateAlertRule {

    @Override
    public String getName() {
        return "Placement";
    }

    @Override
    public boolean isEligible() {
        return false;
    }

    @Override
    public boolean shouldShow(String moduleName) {
        return false;
    }

    @Override
    public void show(HSAppCompatActivity activity) {
    }

    @Override
    public void showFullScreen(HSAppCompatActivity activity) {
    }

    @Override
    public void showMainBackLauncher(HSAppCompatActivity activity) {
    }
}
