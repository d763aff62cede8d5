package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The full-screen promotion shown when the main screen is opened from the splash. The listeners
 * are asked in registration order and the first eligible one is shown; at most one is shown
 * between two calls of reset().
 */
public class StartupDialogManager {

    private static final StartupDialogManager INSTANCE = new StartupDialogManager();

    private final List<PlacementRule> listeners = new ArrayList<>();
    private boolean shown;

    public static StartupDialogManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(PlacementRule listener) {
        listeners.add(listener);
    }

    /** Starts a new launch: the next showIfNeeded may show a promotion again. */
    public synchronized void reset() {
        shown = false;
    }

    public synchronized boolean showIfNeeded(HSAppCompatActivity activity) {
        if (shown) {
            return false;
        }
        for (PlacementRule listener : new ArrayList<>(listeners)) {
            if (listener.isEligible()) {
                Logger.debug("StartupDialogManager", "showIfNeeded(), show " + listener.getName());
                shown = true;
                listener.showFullScreen(activity);
                return true;
            }
        }
        return false;
    }
}
