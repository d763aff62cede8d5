package com.mobile.security.antivirus.applock.wifi;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * One shared background thread with a looper, for receivers and handlers that must stay off the
 * main thread.
 */
public class ThreadHelper {

    private static HandlerThread thread;

    public static synchronized Looper getLooper() {
        if (thread == null || !thread.isAlive()) {
            thread = new HandlerThread("ThreadHelper");
            thread.start();
        }
        return thread.getLooper();
    }
}
