package com.mobile.security.antivirus.applock.wifi;

/**
 * Notes that a screen asked for an ad of a placement, the "chance" an ad network would count. No
 * ad network is built in, so the chance is written to the log only.
 */
public class AdPlacementTracker {

    public static void track(String placement) {
        Logger.debug("AdPlacementTracker", "ad chance: " + placement);
    }
}
