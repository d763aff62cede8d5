package com.mobile.security.antivirus.applock.wifi;

/**
 * Marks that the process is going down with an uncaught exception, so that work still running
 * can tell a crash from a normal exit.
 */
public class CrashRecorder {

    private static volatile boolean crashing;

    public static void setCrashing(boolean isCrashing) {
        crashing = isCrashing;
    }
}
