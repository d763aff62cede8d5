package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

/**
 * A startup dialog listener.
 * It has nothing of its own to show, so it is never eligible and the managers move on to the
 * next listener.
 */
public class StartupHandler implements PlacementRule {

    @Override
    public String getName() {
        return "Startup";
    }

    @Override
    public boolean isEligible() {
        return false;
    }

    @Override
    public void showFullScreen(HSAppCompatActivity activity) {
    }

    @Override
    public void showMainBackLauncher(HSAppCompatActivity activity) {
    }
}
