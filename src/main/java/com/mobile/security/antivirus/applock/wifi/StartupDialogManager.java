package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

/**
 * The full-screen promotion shown when the main screen is opened from the splash. The listeners
 * are asked in registration order and the first eligible one is shown; at most one is shown
 * between two calls of reset().
 */
public class StartupDialogManager extends PlacementRuleRegistry {

    private static final StartupDialogManager INSTANCE = new StartupDialogManager();

    private boolean shown;

    public static StartupDialogManager getInstance() {
        return INSTANCE;
    }

    /** Starts a new launch: the next showIfNeeded may show a promotion again. */
    public synchronized void reset() {
        shown = false;
    }

    public synchronized boolean showIfNeeded(HSAppCompatActivity activity) {
        if (shown) {
            return false;
        }
        PlacementRule listener = firstEligible();
        if (listener == null) {
            return false;
        }
        Logger.debug("StartupDialogManager", "showIfNeeded(), show " + listener.getName());
        shown = true;
        listener.showFullScreen(activity);
        return true;
    }
}
