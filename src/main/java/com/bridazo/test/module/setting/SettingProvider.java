package com.bridazo.test.module.setting;

import android.content.Context;

import com.mobile.security.antivirus.applock.wifi.CallAssistant;
import com.mobile.security.antivirus.applock.wifi.Preferences;

/**
 * The user's feature switches, kept in the preference file "optimizer_setting".
 */
public class SettingProvider {
    private static final String PREF_FILE = "optimizer_setting";

    private static boolean get(Context context, String key, boolean defValue) {
        return Preferences.open(context, PREF_FILE).getBoolean(key, defValue);
    }

    private static void set(Context context, String key, boolean value) {
        Preferences.open(context, PREF_FILE).putBoolean(key, value);
    }

    /** Off until the user turns it on (danger card, promote page, alert or settings). */
    public static boolean isChargingReportEnabled(Context context) {
        return get(context, "PREF_KEY_CHARGING_REPORT_ENABLED", false);
    }

    public static void setChargingReportEnabled(Context context, boolean enabled) {
        set(context, "PREF_KEY_CHARGING_REPORT_ENABLED", enabled);
    }

    /** The smart charging screen over the lock screen; off until turned on. */
    public static boolean isChargingScreenEnabled(Context context) {
        return get(context, "PREF_KEY_CHARGING_SCREEN_ENABLED", false);
    }

    /** The call assistant keeps its own switch; turning it on also starts its watcher. */
    public static void setCallAssistantEnabled(Context context, boolean enabled) {
        CallAssistant.setEnabled(enabled);
    }

    public static boolean isAppInstallAlertEnabled(Context context) {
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

    /** The clipboard notification switch of the notification settings. */
    public static boolean isClipboardSwitchOn(Context context) {
        return get(context, "PREF_KEY_CLIPBOARD_NOTIFICATION_ENABLED", true);
    }

    public static boolean isForegroundNotificationEnabled(Context context) {
        return get(context, "PREF_KEY_FOREGROUND_NOTIFICATION_ENABLED", true);
    }

    /** The auto booster, which boosts the phone on its own; off until the user turns it on. */
    public static boolean isAutoBoostEnabled(Context context) {
        return get(context, "PREF_KEY_AUTO_BOOST_ENABLED", false);
    }

    public static void setAutoBoostEnabled(Context context, boolean enabled) {
        set(context, "PREF_KEY_AUTO_BOOST_ENABLED", enabled);
    }
}
