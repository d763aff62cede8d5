package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

/**
 * A content for the start-up (full screen) and the leave-main (back to launcher) placements.
 */
public interface PlacementRule {
    String getName();

    boolean isEligible();

    void showFullScreen(HSAppCompatActivity activity);

    void showMainBackLauncher(HSAppCompatActivity activity);
}
