package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

/**
 * A listener of the startup, done-back-to-main and exit placements with nothing of its own to
 * show: it is never eligible, so the managers move on to the next listener.
 */
public class IneligiblePromotion implements PlacementRule, RateAlertRule {
    private final String name;

    public IneligiblePromotion(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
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
