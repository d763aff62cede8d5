package com.mobile.security.antivirus.applock.wifi;

import android.support.v4.app.NotificationManagerCompat;

import com.ihs.app.framework.HSApplication;

/**
 * Whether the user has let the app read notifications (notification listener access), looked up
 * at init and whenever asked.
 */
public class NotificationWatcher {

    private static volatile boolean accessGranted;

    public static void init() {
        accessGranted = isAccessGranted();
    }

    public static boolean isAccessGranted() {
        accessGranted = NotificationManagerCompat.getEnabledListenerPackages(HSApplication.c())
                .contains(HSApplication.c().getPackageName());
        return accessGranted;
    }
}
