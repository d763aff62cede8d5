package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * When the promotion of the call assistant may show after a call while the assistant is off: at
 * most three times, a day apart, and never again once the assistant was turned on.
 */
public class CallAssistantHelper {

    private static final String PREF_FILE = "optimizer_call_assistant_promote";
    private static final String KEY_VIEW_COUNT = "PREF_KEY_PROMOTE_VIEW_COUNT";
    private static final String KEY_LAST_VIEW_TIME = "PREF_KEY_PROMOTE_LAST_VIEW_TIME";
    private static final String KEY_FINISHED = "PREF_KEY_PROMOTE_FINISHED";

    static final int MAX_VIEWS = 3;
    static final long MIN_INTERVAL = 24 * 60 * 60 * 1000L;

    private static Preferences prefs() {
        return Preferences.get(HSApplication.c(), PREF_FILE);
    }

    public static boolean shouldShowPromote() {
        Preferences prefs = prefs();
        return !CallAssistant.isEnabled() && !prefs.getBoolean(KEY_FINISHED, false)
                && prefs.getInt(KEY_VIEW_COUNT, 0) < MAX_VIEWS
                && System.currentTimeMillis() - prefs.getLong(KEY_LAST_VIEW_TIME, 0) >= MIN_INTERVAL;
    }

    public static void recordPromoteViewed() {
        Preferences prefs = prefs();
        prefs.putInt(KEY_VIEW_COUNT, prefs.getInt(KEY_VIEW_COUNT, 0) + 1);
        prefs.putLong(KEY_LAST_VIEW_TIME, System.currentTimeMillis());
    }

    /** The promotion is over once it was shown as often as allowed or the assistant is on. */
    public static void updatePromoteState() {
        Preferences prefs = prefs();
        if (CallAssistant.isEnabled() || prefs.getInt(KEY_VIEW_COUNT, 0) >= MAX_VIEWS) {
            prefs.putBoolean(KEY_FINISHED, true);
        }
    }
}
