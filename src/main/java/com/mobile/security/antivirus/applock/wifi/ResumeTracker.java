package com.mobile.security.antivirus.applock.wifi;

import android.os.SystemClock;

/**
 * Remembers when a tracked screen last came to the foreground.
 */
public class ResumeTracker {
    private static final ResumeTracker INSTANCE = new ResumeTracker();

    private long lastResumeTime;

    public static ResumeTracker getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        lastResumeTime = SystemClock.elapsedRealtime();
    }

    /** Milliseconds since boot at the last resume, 0 before one. */
    public long getLastResumeTime() {
        return lastResumeTime;
    }
}
