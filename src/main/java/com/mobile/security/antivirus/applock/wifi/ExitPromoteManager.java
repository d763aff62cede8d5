package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The promotion shown when the user backs out of the main screen. The listeners are asked in
 * registration order and the first eligible one is shown.
 */
public class ExitPromoteManager {

    private static final ExitPromoteManager INSTANCE = new ExitPromoteManager();

    private final List<PlacementRule> listeners = new ArrayList<>();

    public static ExitPromoteManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(PlacementRule listener) {
        listeners.add(listener);
    }

    /**
     * @return true when a promotion was shown (the caller then keeps the screen); false when no
     * listener was eligible.
     */
    public synchronized boolean showExitPromote(HSAppCompatActivity activity) {
        for (PlacementRule listener : new ArrayList<>(listeners)) {
            if (listener.isEligible()) {
                Logger.debug("ExitPromoteManager", "showExitPromote(), show " + listener.getName());
                listener.showMainBackLauncher(activity);
                return true;
            }
        }
        return false;
    }
}
