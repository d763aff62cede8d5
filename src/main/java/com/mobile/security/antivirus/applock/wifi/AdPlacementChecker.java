package com.mobile.security.antivirus.applock.wifi;

/**
 * Says whether an ad placement is live. A placement is live only when an ad network is built in
 * (none is, in this build) and the user has not bought ad removal, so screens show their ad-free
 * state.
 */
public class AdPlacementChecker {

    private static final boolean AD_NETWORK_BUILT_IN = false;

    private static volatile boolean adsAllowed;
    private static volatile boolean checked;

    /** Refreshes the cached answer; run once the app is idle after start-up. */
    public static void check() {
        adsAllowed = AD_NETWORK_BUILT_IN && !RemoveAdsManager.getInstance().isAdsRemoved();
        checked = true;
    }

    public static boolean isEnabled(String placement) {
        if (!checked) {
            check();
        }
        return adsAllowed;
    }

    public static boolean isBlocked(String placement) {
        return !isEnabled(placement);
    }

    public static boolean shouldHide(String placement) {
        return !isEnabled(placement);
    }
}
