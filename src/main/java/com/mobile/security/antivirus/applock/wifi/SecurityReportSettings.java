/*
 * Reads and writes one boolean, the security report notification switch, in the
 * "optimizer_security_report" preferences.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

public class SecurityReportSettings {

    public static void setNotificationEnabled(boolean enabled) {
        Preferences.get(HSApplication.c(), "optimizer_security_report").putBoolean("PREF_KEY_SETTING_NOTIFICATION_SWITCH", enabled);
    }

    public static boolean isNotificationEnabled() {
        // The notification counts as enabled until a value has been stored.
        boolean defaultEnabled = true;

        return Preferences.get(HSApplication.c(), "optimizer_security_report")
                .getBoolean("PREF_KEY_SETTING_NOTIFICATION_SWITCH", defaultEnabled);
    }
}
