package com.mobile.security.antivirus.applock.wifi;

/**
 * Process-wide debug switch, set at start-up by the application.
 */
public class DebugSwitch {

    private static volatile boolean enabled;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
