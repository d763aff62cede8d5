/*
 * Keeps three per-day counters, for installs, uninstalls and upgrades, in one preference file.
 * Each counter is paired with a stored timestamp marking the first event of the current day. The
 * record methods, called from AppActionMonitorManager, restart the count at 1 whenever that
 * timestamp is not today. The public getters return 0 in that case, so a count left from an
 * earlier day is never reported.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.text.format.DateUtils;

import com.ihs.app.framework.HSApplication;

public class AppActionStatistics {
    private final static String PREFS_NAME = "optimizer_app_action_utils";

    private final static String PREF_KEY_LAST_INSTALL_RECORD_DATE = "PREF_KEY_LAST_INSTALL_RECORD_DATE";
    private final static String PREF_KEY_LAST_UNINSTALL_RECORD_DATE = "PREF_KEY_LAST_UNINSTALL_RECORD_DATE";
    private final static String PREF_KEY_LAST_UPDATE_RECORD_DATE = "PREF_KEY_LAST_UPDATE_RECORD_DATE";
    private final static String PREF_KEY_APP_COUNT_INSTALLED_TODAY = "PREF_KEY_APP_COUNT_INSTALLED_TODAY";
    private final static String PREF_KEY_APP_COUNT_UNINSTALLED_TODAY = "PREF_KEY_APP_COUNT_UNINSTALLED_TODAY";
    private final static String PREF_KEY_APP_COUNT_UPDATED_TODAY = "PREF_KEY_APP_COUNT_UPDATED_TODAY";

    /**
     * Example: the first install of the day finds an old or missing date, stores the current time
     * and sets the count to 1. A later install that day sees that time is today and raises the
     * count to 2. The next day getInstalledTodayCount returns 0 until another install resets both
     * date and count.
     */
    static void recordInstallation() {
        if (DateUtils.isToday(getLastInstallDate())) {
            int today_count = getInstalledTodayCount();
            today_count++;
            Preferences.get(HSApplication.c(), PREFS_NAME).
                    putInt(PREF_KEY_APP_COUNT_INSTALLED_TODAY, today_count);
        } else {
            saveLastInstallDate(System.currentTimeMillis());
            Preferences.get(HSApplication.c(), PREFS_NAME).
                    putInt(PREF_KEY_APP_COUNT_INSTALLED_TODAY, 1);
        }
    }

    private static void saveLastInstallDate(long date) {

        Preferences
                .get(HSApplication.c(), PREFS_NAME)
                .putLong(PREF_KEY_LAST_INSTALL_RECORD_DATE, date);
    }

    /**
     * Checking the date here, not only in recordInstallation, is what makes a count stored on an
     * earlier day read as 0 before any new install overwrites it.
     */
    public static int getInstalledTodayCount() {
        int installedTodayCount = 0;
        if (DateUtils.isToday(getLastInstallDate())) {
            installedTodayCount = Preferences.get(
                    HSApplication.c(), PREFS_NAME)
                    .getInt(PREF_KEY_APP_COUNT_INSTALLED_TODAY,
                            0);
        }

        return installedTodayCount;
    }

    private static void saveLastUninstallDate(long date) {
        Preferences.get(HSApplication.c(), PREFS_NAME)
                .putLong(PREF_KEY_LAST_UNINSTALL_RECORD_DATE, date);
    }

    /**
     * Same scheme as recordInstallation with its own date and count keys, so the three counters
     * roll over independently of each other.
     */
    static void recordUninstallation() {
        if (DateUtils.isToday(getLastUninstallDate())) {
            int today_count = getUninstalledTodayCount();
            today_count++;
            Preferences.get(
                    HSApplication.c(), PREFS_NAME)
                    .putInt(PREF_KEY_APP_COUNT_UNINSTALLED_TODAY, today_count);
        } else {
            saveLastUninstallDate(System.currentTimeMillis());
            Preferences.get(
                    HSApplication.c(), PREFS_NAME)
                    .putInt(PREF_KEY_APP_COUNT_UNINSTALLED_TODAY, 1);
        }
    }

    private static void saveLastUpdateDate(long date) {
        Preferences.get(
                HSApplication.c(), PREFS_NAME)
                .putLong(PREF_KEY_LAST_UPDATE_RECORD_DATE, date);
    }

    public static int getUninstalledTodayCount() {
        int uninstalledTodayCount = 0;
        if (DateUtils.isToday(getLastUninstallDate())) {
            uninstalledTodayCount = Preferences
                    .get(HSApplication.c(), PREFS_NAME)
                    .getInt(PREF_KEY_APP_COUNT_UNINSTALLED_TODAY,
                            0);
        }
        return uninstalledTodayCount;
    }

    /**
     * Called from AppActionMonitorManager.handleAppUpgrade for each accepted replace event.
     */
    static void recordUpdate() {
        if (DateUtils.isToday(getLastUpdateDate())) {
            int today_count = getUpdatedTodayCount();
            today_count++;
            Preferences.get(HSApplication.c(), PREFS_NAME)
                    .putInt(PREF_KEY_APP_COUNT_UPDATED_TODAY, today_count);
        } else {
            saveLastUpdateDate(System.currentTimeMillis());
            Preferences.get(HSApplication.c(), PREFS_NAME)
                    .putInt(PREF_KEY_APP_COUNT_UPDATED_TODAY, 1);
        }
    }

    public static int getUpdatedTodayCount() {
        int updatedTodayCount = 0;
        if (DateUtils.isToday(getLastUpdateDate())) {
            updatedTodayCount = Preferences
                    .get(HSApplication.c(), PREFS_NAME).getInt(
                            PREF_KEY_APP_COUNT_UPDATED_TODAY, 0);
        }
        return updatedTodayCount;
    }

    /**
     * Defaults to 0 when nothing is stored; that epoch time is never today, so the very first
     * record takes the reset branch.
     */
    private static long getLastInstallDate() {
        return Preferences.get(HSApplication.c(), PREFS_NAME).getLong(
                PREF_KEY_LAST_INSTALL_RECORD_DATE, 0L);
    }

    private static long getLastUninstallDate() {
        return Preferences.get(HSApplication.c(), PREFS_NAME).getLong(
                PREF_KEY_LAST_UNINSTALL_RECORD_DATE, 0L);
    }

    private static long getLastUpdateDate() {
        return Preferences.get(HSApplication.c(), PREFS_NAME).getLong(
                PREF_KEY_LAST_UPDATE_RECORD_DATE, 0L);
    }
}
