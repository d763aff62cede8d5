/*
 * Keeps the rate alert's state in the "optimizer_rate_alert" preference file: a rated flag, a show
 * count and the last show time. Each of markRateAlertShown and recordRateAlertShowTime updates
 * only one of the two values that canShowRateAlert tests.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * Bookkeeping of the rate alert: it stops once the user has rated, and otherwise shows at most
 * three times, two days apart.
 */
public class RateAlertManager {
    private static final String PREFS_NAME = "optimizer_rate_alert";
    private static final int MAX_SHOW_COUNT = 3;
    /**
     * Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000.
     */
    private static final long SHOW_INTERVAL_MILLIS = 2 * 24 * 60 * 60 * 1000L;

    private static Preferences prefs() {
        return Preferences.get(HSApplication.c(), PREFS_NAME);
    }

    public static boolean isRateAlertDisabled() {
        return prefs().getBoolean("PREF_KEY_RATED", false);
    }

    public static void markRated() {
        prefs().putBoolean("PREF_KEY_RATED", true);
    }

    public static boolean canShowRateAlert() {
        // Example: a count of 2 with the last show 49 hours ago passes both tests. With no show
        // recorded the time reads 0, so the interval test passes at once.
        return prefs().getInt("PREF_KEY_SHOW_COUNT", 0) < MAX_SHOW_COUNT
                && System.currentTimeMillis() - prefs().getLong("PREF_KEY_LAST_SHOW_TIME", 0L) > SHOW_INTERVAL_MILLIS;
    }

    public static void markRateAlertShown() {
        prefs().putInt("PREF_KEY_SHOW_COUNT", prefs().getInt("PREF_KEY_SHOW_COUNT", 0) + 1);
    }

    public static void recordRateAlertShowTime() {
        prefs().putLong("PREF_KEY_LAST_SHOW_TIME", System.currentTimeMillis());
    }
}
