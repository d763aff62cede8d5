package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

/**
 * The promotion shown when the user backs out of the main screen. The listeners are asked in
 * registration order and the first eligible one is shown.
 */
public class ExitPromoteManager extends PlacementRuleRegistry {

    private static final ExitPromoteManager INSTANCE = new ExitPromoteManager();

    public static ExitPromoteManager getInstance() {
        return INSTANCE;
    }

    /**
     * @return true when a promotion was shown (the caller then keeps the screen); false when no
     * listener was eligible.
     */
    public synchronized boolean showExitPromote(HSAppCompatActivity activity) {
        PlacementRule listener = firstEligible();
        if (listener == null) {
            return false;
        }
        Logger.debug("ExitPromoteManager", "showExitPromote(), show " + listener.getName());
        listener.showMainBackLauncher(activity);
        return true;
    }
}
