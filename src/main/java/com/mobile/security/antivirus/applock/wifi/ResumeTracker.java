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
}
