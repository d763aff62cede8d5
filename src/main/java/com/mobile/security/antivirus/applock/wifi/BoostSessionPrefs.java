/*
 * Keeps phone-boost session data in the preferences store named optimizer_phone_boost: the session
 * id, clean count, clean times and memory sizes. One shared instance is handed out. Each getter or
 * setter looks the store up again, so the object itself caches no values.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

public class BoostSessionPrefs {
    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private BoostSessionPrefs() {
    }

    public static BoostSessionPrefs getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM initializes this nested holder on the first getInstance call, which makes creation
     * lazy and thread-safe without locking.
     */
    static class InstanceHolder {
        private static final BoostSessionPrefs instance = new BoostSessionPrefs();
    }

    public void setSessionId(int sessionId) {
        Preferences.get(HSApplication.c(), "optimizer_phone_boost").putInt("PREF_KEY_SESSION_ID", sessionId);
    }

    public void setRealCleanTime(long t) {
        Preferences.get(HSApplication.c(), "optimizer_phone_boost").putLong("PREF_KEY_REAL_CLEAN_TIME", t);
    }

    public void setRealCleanInCurrentSession(boolean b) {
        Preferences.get(HSApplication.c(), "optimizer_phone_boost").putBoolean("PREF_KEY_REAL_CLEAN_IN_CURRENT_SESSION", b);
    }

    /**
     * Returns -1 until setSessionId has stored a value.
     */
    public int getSessionId() {
        return Preferences.get(HSApplication.c(), "optimizer_phone_boost").getInt("PREF_KEY_SESSION_ID", -1);
    }

    public void setCleanCount(int count) {
        Preferences.get(HSApplication.c(), "optimizer_phone_boost").putInt("PREF_KEY_CLEAN_COUNT", count);
    }

    public void setLastCleanMemorySize(long size) {
        Preferences.get(HSApplication.c(), "optimizer_phone_boost").putLong("PREF_KEY_LAST_CLEAN_MEMORY_SIZE", size);
    }

    public void setCleanValidInCurrentSession(boolean b) {
        Preferences.get(HSApplication.c(), "optimizer_phone_boost").putBoolean("PREF_KEY_CLEAN_VALID_IN_CURRENT_SESSION", b);
    }

    public void setLastCleanSessionEndTime(long t) {
        Preferences.get(HSApplication.c(), "optimizer_phone_boost").putLong("PREF_KEY_LAST_CLEAN_SESSION_END_TIME", t);
    }

    public void setBeforeCleanMemoryUsedSize(long size) {
        Preferences.get(HSApplication.c(), "optimizer_phone_boost").putLong("PREF_KEY_BEFORE_CLEAN_MEMORY_USED_SIZE", size);
    }

    /**
     * Both session flags read false until set.
     */
    public boolean isRealCleanInCurrentSession() {
        return Preferences.get(HSApplication.c(), "optimizer_phone_boost").getBoolean("PREF_KEY_REAL_CLEAN_IN_CURRENT_SESSION", false);
    }

    public boolean isCleanValidInCurrentSession() {
        return Preferences.get(HSApplication.c(), "optimizer_phone_boost").getBoolean("PREF_KEY_CLEAN_VALID_IN_CURRENT_SESSION", false);
    }

    /**
     * Times, sizes and the count read 0 when never written.
     */
    public long getRealCleanTime() {
        return Preferences.get(HSApplication.c(), "optimizer_phone_boost").getLong("PREF_KEY_REAL_CLEAN_TIME", 0L);
    }

    public int getCleanCount() {
        return Preferences.get(HSApplication.c(), "optimizer_phone_boost").getInt("PREF_KEY_CLEAN_COUNT", 0);
    }

    public long getLastCleanMemorySize() {
        return Preferences.get(HSApplication.c(), "optimizer_phone_boost").getLong("PREF_KEY_LAST_CLEAN_MEMORY_SIZE", 0L);
    }

    public long getLastCleanSessionEndTime() {
        return Preferences.get(HSApplication.c(), "optimizer_phone_boost").getLong("PREF_KEY_LAST_CLEAN_SESSION_END_TIME", 0L);
    }
}
