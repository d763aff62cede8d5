package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * Records of the external-content banners: how many were shown, when, and how many were acted on.
 */
public class ExternalBannerHelper {

    private static Preferences prefs() {
        return Preferences.get(HSApplication.c(), "optimizer_external_banner");
    }

    public static void markShown() {
        Preferences prefs = prefs();
        prefs.putInt("PREF_KEY_SHOWN_COUNT", prefs.getInt("PREF_KEY_SHOWN_COUNT", 0) + 1);
        prefs.putLong("PREF_KEY_LAST_SHOWN_TIME", System.currentTimeMillis());
    }

    /**
     * Called when the banner's action is taken (the banner itself is closed by the controller).
     */
    public static void dismiss() {
        Preferences prefs = prefs();
        prefs.putInt("PREF_KEY_CLICKED_COUNT", prefs.getInt("PREF_KEY_CLICKED_COUNT", 0) + 1);
    }
}
