package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * Where external content and promotions stand: the current app session (promotions are paced
 * by session) and a short suppression window, set while the user is sent into the system
 * settings, during which no external content may be shown and the session is kept open. The
 * window is stored so the other processes see it too.
 */
public class CrossPromoteSource {

    private static final String PREF_FILE = "optimizer_cross_promote";
    private static final String PREF_KEY_SUPPRESS_UNTIL = "PREF_KEY_SUPPRESS_UNTIL";

    public static int getSessionId() {
        return SessionTracker.getSessionId();
    }

    /** No external content for the given time from now. */
    public static void suppressFor(long millis) {
        Preferences.get(HSApplication.c(), PREF_FILE).putLong(PREF_KEY_SUPPRESS_UNTIL, System.currentTimeMillis() + millis);
    }

    /** Whether the suppression window is running. */
    public static boolean isExternalContentDisabled() {
        return System.currentTimeMillis() < Preferences.get(HSApplication.c(), PREF_FILE).getLong(PREF_KEY_SUPPRESS_UNTIL, 0L);
    }
}
