/*
 * Static accessors for auto-boost state kept in one preferences file: the last launch time, an
 * ad-shown date and count, and the boost mode. The nested Prefs helper opens the file on each
 * call. Missing longs and ints read as 0, except the mode, which defaults to 2.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

public class BoosterPrefs {
    public static void recordAutoBoosterLaunch() {
        // Stores wall-clock milliseconds, so a getter result of 0 means nothing has been recorded
        // yet.
        Prefs.putLong("PREF_KEY_AUTO_BOOSTER_LAST_LAUNCH_TIME", System.currentTimeMillis());
    }

    /**
     * The count and the date are stored separately; nothing here resets the count when the date
     * changes.
     */
    public static void setAdShownCount(int adShownCount) {
        Prefs.putInt("PREF_KEY_LAST_DATE_AD_SHOWN_COUNT", adShownCount);
    }

    public static long getAutoBoosterLastLaunchTime() {
        return Prefs.getLong("PREF_KEY_AUTO_BOOSTER_LAST_LAUNCH_TIME");
    }

    public static void setAutoBoostMode(int mode) {
        Prefs.putInt("PREF_KEY_AUTO_BOOST_MODE", mode);
    }

    public static void recordAdShownDate() {
        Prefs.putLong("PREF_KEY_LAST_AD_SHOWN_DATE", System.currentTimeMillis());
    }

    public static long getAdShownDate() {
        return Prefs.getLong("PREF_KEY_LAST_AD_SHOWN_DATE");
    }

    public static int getAdShownCount() {
        return Prefs.getInt("PREF_KEY_LAST_DATE_AD_SHOWN_COUNT");
    }

    /**
     * Goes through getMode rather than getInt so the unset default is 2, not 0.
     * ChoiceDialogFactory reads this value to pre-check a radio button.
     */
    public static int getAutoBoostMode() {
        return Prefs.getMode();
    }

    static class Prefs {
        /**
         * Reads the same key that setAutoBoostMode writes, with its own default.
         */
        private static int getMode() {
            Preferences preferences = Preferences.get(HSApplication.getContext(), "rocket_clean_auto_boost");
            return preferences.getInt("PREF_KEY_AUTO_BOOST_MODE", 2);
        }

        private static void putInt(String key, int value) {
            Preferences preferences = Preferences.get(HSApplication.getContext(), "rocket_clean_auto_boost");
            preferences.putInt(key, value);
        }

        private static void putLong(String key, long value) {
            Preferences preferences = Preferences.get(HSApplication.getContext(), "rocket_clean_auto_boost");
            preferences.putLong(key, value);
        }

        private static long getLong(String key) {
            Preferences preferences = Preferences.get(HSApplication.getContext(), "rocket_clean_auto_boost");
            return preferences.getLong(key, 0L);
        }

        private static int getInt(String key){
            Preferences preferences = Preferences.get(HSApplication.getContext(), "rocket_clean_auto_boost");
            return preferences.getInt(key, 0);
        }
    }
}
