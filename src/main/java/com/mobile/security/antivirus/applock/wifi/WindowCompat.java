package com.mobile.security.antivirus.applock.wifi;

/**
 * Window workarounds for platforms before Android 8.0, applied by the splash screen on resume.
 * The only workaround this app needs (the translucent-activity orientation request) concerns
 * 8.0 itself and lives in {@link DimenUtils}, so nothing has to be done here.
 */
public class WindowCompat {

    public static void apply() {
    }
}
