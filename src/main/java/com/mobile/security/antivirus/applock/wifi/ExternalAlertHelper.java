package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * Counts the external-content alerts shown and clicked, with the time of the last one.
 */
public class ExternalAlertHelper {

    private static Preferences prefs() {
        return Preferences.open(HSApplication.c(), "optimizer_external_alert");
    }

    public static void markShown() {
        Preferences prefs = prefs();
        prefs.putInt("PREF_KEY_SHOWN_COUNT", prefs.getInt("PREF_KEY_SHOWN_COUNT", 0) + 1);
        prefs.putLong("PREF_KEY_LAST_SHOWN_TIME", System.currentTimeMillis());
    }

    public static void onContentClicked() {
        Preferences prefs = prefs();
        prefs.putInt("PREF_KEY_CLICKED_COUNT", prefs.getInt("PREF_KEY_CLICKED_COUNT", 0) + 1);
        prefs.putLong("PREF_KEY_LAST_CLICKED_TIME", System.currentTimeMillis());
    }
}
