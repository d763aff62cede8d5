package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * The current session as the main process saw it, kept in "optimizer_session_end_receiver": its
 * id, whether its start has been processed, whether it began soon after the last activity, and
 * when an app screen was last left (written by ActivityMonitor).
 */
public class SessionRecord {

    private static final String PREF_FILE = "optimizer_session_end_receiver";
    private static final String KEY_SESSION_ID = "PREF_KEY_SESSION_ID";
    private static final String KEY_PROCESSED = "PREF_KEY_SESSION_PROCESSED";
    private static final String KEY_RECENTLY_ACTIVE = "PREF_KEY_SESSION_RECENTLY_ACTIVE";
    private static final String KEY_LAST_TIMESTAMP = "PREF_KEY_LAST_ACTIVE_TIME";

    private static volatile SessionRecord instance;

    private final Preferences prefs;

    private SessionRecord() {
        prefs = Preferences.get(HSApplication.c(), PREF_FILE);
    }

    public static SessionRecord getInstance() {
        if (instance == null) {
            synchronized (SessionRecord.class) {
                if (instance == null) {
                    instance = new SessionRecord();
                }
            }
        }
        return instance;
    }

    public int getSessionId() {
        return prefs.getInt(KEY_SESSION_ID, -1);
    }

    public void setSessionId(int sessionId) {
        prefs.putInt(KEY_SESSION_ID, sessionId);
    }

    public void setProcessed(boolean processed) {
        prefs.putBoolean(KEY_PROCESSED, processed);
    }

    public void setRecentlyActive(boolean recentlyActive) {
        prefs.putBoolean(KEY_RECENTLY_ACTIVE, recentlyActive);
    }

    /** Milliseconds of the last time an app screen was left; 0 when never. */
    public long getLastTimestamp() {
        return prefs.getLong(KEY_LAST_TIMESTAMP, 0L);
    }

    public void setLastTimestamp(long timestamp) {
        prefs.putLong(KEY_LAST_TIMESTAMP, timestamp);
    }
}
