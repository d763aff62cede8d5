/*
 * Reads and writes the user's boolean feature switches, all kept in one preference file through
 * Preferences.get(context, PREF_FILE). Each getter passes its own default, which is returned until
 * the matching setter has written the key, so a key's string must be the same in the getter and
 * the setter. Most switches default to on. The charging report, charging screen, smart locker and
 * auto boost default to off, and the temperature unit defaults by the phone's region. The call
 * assistant setter hands its value to CallAssistant and writes nothing to this file. The charging
 * screen setter also records the change in analytics.
 */
package com.bridazo.test.module.setting;

import android.content.Context;

import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.CallAssistant;
import com.mobile.security.antivirus.applock.wifi.Preferences;

import java.util.Locale;

/**
 * The user's feature switches, kept in the preference file "optimizer_setting".
 */
public class SettingProvider {
    /**
     * Shared by get and set. Changing it would make every switch read its default again.
     */
    private static final String PREF_FILE = "optimizer_setting";

    /**
     * defValue comes back for any key not yet written to this file.
     */
    private static boolean get(Context context, String key, boolean defValue) {
        return Preferences.get(context, PREF_FILE).getBoolean(key, defValue);
    }

    /**
     * Writes to the same file that get reads, so a later get with the same key returns this value.
     */
    private static void set(Context context, String key, boolean value) {
        Preferences.get(context, PREF_FILE).putBoolean(key, value);
    }

    /** Off until the user turns it on (danger card, promote page, alert or settings). */
    public static boolean isChargingReportEnabled(Context context) {
        return get(context, "PREF_KEY_CHARGING_REPORT_ENABLED", false);
    }

    /**
     * Uses the same literal key as isChargingReportEnabled, so both must stay spelled alike.
     */
    public static void setChargingReportEnabled(Context context, boolean enabled) {
        set(context, "PREF_KEY_CHARGING_REPORT_ENABLED", enabled);
    }

    /** The smart charging screen over the lock screen; off until turned on. */
    public static boolean isChargingScreenEnabled(Context context) {
        // The same key is written by setChargingScreenEnabled further down, which also logs the
        // change.
        return get(context, "PREF_KEY_CHARGING_SCREEN_ENABLED", false);
    }

    /** The call assistant keeps its own switch; turning it on also starts its watcher. */
    public static void setCallAssistantEnabled(Context context, boolean enabled) {
        // The context is not used here, and this class has no matching getter.
        CallAssistant.setEnabled(enabled);
    }

    /** The smart locker over the lock screen; off until turned on. */
    public static boolean isSmartLockerEnabled(Context context) {
        // The same literal key is written by setSmartLockerEnabled.
        return get(context, "PREF_KEY_SMART_LOCKER_ENABLED", false);
    }

    public static void setSmartLockerEnabled(Context context, boolean enabled) {
        set(context, "PREF_KEY_SMART_LOCKER_ENABLED", enabled);
    }

    /** from: the screen the switch was turned from, kept for analytics (0: the settings; 4: the smart locker's menu; 5: the security scan's result). */
    public static void setChargingScreenEnabled(Context context, boolean enabled, int from) {
        set(context, "PREF_KEY_CHARGING_SCREEN_ENABLED", enabled);
        // Logged after the value is stored, with both values as strings; for example, turning it
        // on from the smart locker's menu logs enabled "true" and from "4".
        Analytics.logEvent("ChargingScreen_Switch_Changed", "enabled", String.valueOf(enabled), "from", String.valueOf(from));
    }

    /** Temperatures in Celsius, unless the phone's region uses Fahrenheit (US and a few others). */
    public static boolean isCelsiusUnit(Context context) {
        // The country code of the default locale, which may be empty when the locale has no
        // country; empty counts as a Celsius region.
        String country = Locale.getDefault().getCountry();
        boolean fahrenheitRegion = "US".equals(country) || "LR".equals(country) || "MM".equals(country);
        // A stored choice always wins over the region. With no choice stored, US gives false
        // (Fahrenheit) and a country such as DE gives true.
        return get(context, "PREF_KEY_TEMPERATURE_UNIT_CELSIUS", !fahrenheitRegion);
    }

    /**
     * Once written, the region no longer affects isCelsiusUnit.
     */
    public static void setCelsiusUnit(Context context, boolean celsius) {
        set(context, "PREF_KEY_TEMPERATURE_UNIT_CELSIUS", celsius);
    }

    public static boolean isAppInstallAlertEnabled(Context context) {
        // On by default, as are the uninstall alert and installed-APK deletion below.
        return get(context, "PREF_KEY_APP_INSTALL_ALERT_ENABLED", true);
    }

    public static void setAppInstallAlertEnabled(Context context, boolean enabled) {
        set(context, "PREF_KEY_APP_INSTALL_ALERT_ENABLED", enabled);
    }

    public static boolean isAppUninstallAlertEnabled(Context context) {
        return get(context, "PREF_KEY_APP_UNINSTALL_ALERT_ENABLED", true);
    }

    public static void setAppUninstallAlertEnabled(Context context, boolean enabled) {
        set(context, "PREF_KEY_APP_UNINSTALL_ALERT_ENABLED", enabled);
    }

    public static boolean isInstalledApkDeletionEnabled(Context context) {
        return get(context, "PREF_KEY_INSTALLED_APK_DELETION_ENABLED", true);
    }

    public static void setInstalledApkDeletionEnabled(Context context, boolean enabled) {
        set(context, "PREF_KEY_INSTALLED_APK_DELETION_ENABLED", enabled);
    }

    /** The clipboard notification switch of the notification settings. */
    public static boolean isClipboardSwitchOn(Context context) {
        // KEY_CLIPBOARD is declared further down; it is a compile-time constant, so using it here
        // is allowed.
        return get(context, KEY_CLIPBOARD, true);
    }

    public static boolean isForegroundNotificationEnabled(Context context) {
        // On by default, until setForegroundNotificationEnabled stores false.
        return get(context, "PREF_KEY_FOREGROUND_NOTIFICATION_ENABLED", true);
    }

    public static void setForegroundNotificationEnabled(Context context, boolean enabled) {
        set(context, "PREF_KEY_FOREGROUND_NOTIFICATION_ENABLED", enabled);
    }

    /** The auto booster, which boosts the phone on its own; off until the user turns it on. */
    public static boolean isAutoBoostEnabled(Context context) {
        // Returns false until setAutoBoostEnabled(context, true) is called.
        return get(context, "PREF_KEY_AUTO_BOOST_ENABLED", false);
    }

    public static void setAutoBoostEnabled(Context context, boolean enabled) {
        set(context, "PREF_KEY_AUTO_BOOST_ENABLED", enabled);
    }
    // The notification switches of the notification settings, all on until the user turns them
    // off. Each getter and setter pair shares one key.
    private static final String KEY_BOOST = "PREF_KEY_BOOST_NOTIFICATION_ENABLED";
    /**
     * Each constant below is the stored key for one notification switch. Changing a string resets
     * that switch to its default.
     */
    private static final String KEY_JUNK = "PREF_KEY_JUNK_NOTIFICATION_ENABLED";
    private static final String KEY_CPU = "PREF_KEY_CPU_NOTIFICATION_ENABLED";
    /**
     * This key and KEY_OTHER only have getters in this class.
     */
    private static final String KEY_EXTRA = "PREF_KEY_EXTRA_FEATURE_NOTIFICATION_ENABLED";
    private static final String KEY_BATTERY = "PREF_KEY_BATTERY_NOTIFICATION_ENABLED";
    private static final String KEY_DATA_THIEVES = "PREF_KEY_DATA_THIEVES_NOTIFICATION_ENABLED";
    private static final String KEY_GAME_BOOST = "PREF_KEY_GAME_BOOST_NOTIFICATION_ENABLED";
    private static final String KEY_OTHER = "PREF_KEY_OTHER_NOTIFICATION_ENABLED";
    private static final String KEY_SECURITY = "PREF_KEY_SECURITY_NOTIFICATION_ENABLED";
    private static final String KEY_WIFI = "PREF_KEY_WIFI_NOTIFICATION_ENABLED";
    private static final String KEY_BROWSING = "PREF_KEY_BROWSING_HISTORY_NOTIFICATION_ENABLED";
    private static final String KEY_CLIPBOARD = "PREF_KEY_CLIPBOARD_NOTIFICATION_ENABLED";

    /**
     * Every getter below defaults to true, so a switch reads on until its setter has stored false.
     */
    public static boolean isBoostNotificationEnabled(Context context) { return get(context, KEY_BOOST, true); }
    public static void setBoostNotificationEnabled(Context context, boolean on) { set(context, KEY_BOOST, on); }
    public static boolean isJunkNotificationEnabled(Context context) { return get(context, KEY_JUNK, true); }
    public static void setJunkNotificationEnabled(Context context, boolean on) { set(context, KEY_JUNK, on); }
    public static boolean isCpuNotificationEnabled(Context context) { return get(context, KEY_CPU, true); }
    public static void setCpuNotificationEnabled(Context context, boolean on) { set(context, KEY_CPU, on); }
    /**
     * Read-only here: this class has no setter for KEY_EXTRA.
     */
    public static boolean isExtraFeatureNotificationEnabled(Context context) { return get(context, KEY_EXTRA, true); }
    public static boolean isBatteryNotificationEnabled(Context context) { return get(context, KEY_BATTERY, true); }
    public static void setBatteryNotificationEnabled(Context context, boolean on) { set(context, KEY_BATTERY, on); }
    public static boolean isDataThievesNotificationEnabled(Context context) { return get(context, KEY_DATA_THIEVES, true); }
    public static void setDataThievesNotificationEnabled(Context context, boolean on) { set(context, KEY_DATA_THIEVES, on); }
    public static boolean isGameBoostNotificationEnabled(Context context) { return get(context, KEY_GAME_BOOST, true); }
    public static void setGameBoostNotificationEnabled(Context context, boolean on) { set(context, KEY_GAME_BOOST, on); }
    /**
     * Read-only here, like KEY_EXTRA: this class has no setter for KEY_OTHER.
     */
    public static boolean isOtherNotificationEnabled(Context context) { return get(context, KEY_OTHER, true); }
    public static boolean isSecurityNotificationEnabled(Context context) { return get(context, KEY_SECURITY, true); }
    public static void setSecurityNotificationEnabled(Context context, boolean on) { set(context, KEY_SECURITY, on); }
    public static boolean isWifiNotificationEnabled(Context context) { return get(context, KEY_WIFI, true); }
    public static void setWifiNotificationEnabled(Context context, boolean on) { set(context, KEY_WIFI, on); }
    public static boolean isBrowsingHistoryNotificationEnabled(Context context) { return get(context, KEY_BROWSING, true); }
    public static void setBrowsingHistoryNotificationEnabled(Context context, boolean on) { set(context, KEY_BROWSING, on); }
    /**
     * Its getter is isClipboardSwitchOn, higher up, which reads the same key.
     */
    public static void setClipboardNotificationEnabled(Context context, boolean on) { set(context, KEY_CLIPBOARD, on); }
}
