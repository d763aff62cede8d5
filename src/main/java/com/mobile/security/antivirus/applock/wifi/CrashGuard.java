package com.mobile.security.antivirus.applock.wifi;

import android.util.Log;

/**
 * Logs every uncaught exception with its thread before the previous handler (normally the
 * platform's) takes over. install() is idempotent per process.
 */
public class CrashGuard {

    private static boolean installed;

    public static synchronized void install() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Logger.error("CrashGuard", "Uncaught exception in " + thread.getName() + ": " + Log.getStackTraceString(ex));
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }
}
