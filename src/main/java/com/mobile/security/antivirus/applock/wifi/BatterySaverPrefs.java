package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * Battery saver state in "optimizer_battery_saver", kept like BoostSessionPrefs: a save marks the
 * session and stays valid for it; a session that starts within two minutes of the end of such a
 * session keeps it valid (BatterySaverBroadcastReceiver). While valid, the scan is skipped.
 */
public class BatterySaverPrefs {
    private static final String PREFS = "optimizer_battery_saver";
    /** Whether the battery was saved in the current session. */
    private static final String KEY_SAVED_IN_SESSION = "PREF_KEY_SAVED_IN_CURRENT_SESSION";
    /** Whether a save is still valid, set at a save and at each session start. */
    private static final String KEY_SAVE_VALID = "PREF_KEY_SAVE_VALID";
    private static final String KEY_LAST_SAVE_TIME = "PREF_KEY_LAST_SAVE_TIME";
    private static final String KEY_SAVE_COUNT = "PREF_KEY_SAVE_COUNT";
    private static final String KEY_LAST_SESSION_END = "PREF_KEY_LAST_SESSION_END_TIME";

    private static final BatterySaverPrefs INSTANCE = new BatterySaverPrefs();

    private BatterySaverPrefs() {
    }

    public static BatterySaverPrefs getInstance() {
        return INSTANCE;
    }

    private Preferences prefs() {
        return Preferences.get(HSApplication.c(), PREFS);
    }

    public void setBatterySaved(boolean saved) {
        prefs().putBoolean(KEY_SAVED_IN_SESSION, saved);
    }

    public boolean isSessionActive() {
        return prefs().getBoolean(KEY_SAVED_IN_SESSION, false);
    }

    public void setOptimized(boolean valid) {
        prefs().putBoolean(KEY_SAVE_VALID, valid);
    }

    public boolean isCleanedRecently() {
        return prefs().getBoolean(KEY_SAVE_VALID, false);
    }

    public void setLastSaveTime(long time) {
        prefs().putLong(KEY_LAST_SAVE_TIME, time);
    }

    public void setSaveCount(int count) {
        prefs().putInt(KEY_SAVE_COUNT, count);
    }

    public int getSaveCount() {
        return prefs().getInt(KEY_SAVE_COUNT, 0);
    }

    public void setLastSessionEnd(long time) {
        prefs().putLong(KEY_LAST_SESSION_END, time);
    }

    public long getLastSessionEnd() {
        return prefs().getLong(KEY_LAST_SESSION_END, 0L);
    }
}
