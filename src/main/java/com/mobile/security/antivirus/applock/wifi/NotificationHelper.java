package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * The user's push-notification switch of the notification settings, kept beside the other
 * notification switches in the preference file "optimizer_setting".
 */
public class NotificationHelper {
    private static final String PREF_FILE = "optimizer_setting";
    private static final String PREF_KEY_PUSH_ENABLED = "PREF_KEY_PUSH_NOTIFICATION_ENABLED";

    public static void setEnabled(boolean enabled) {
        Preferences.open(HSApplication.c(), PREF_FILE).putBoolean(PREF_KEY_PUSH_ENABLED, enabled);
    }
}
