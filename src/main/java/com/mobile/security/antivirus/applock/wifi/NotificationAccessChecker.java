package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the user has let this app read notifications (its listener service is enabled).
 */
public class NotificationAccessChecker {

    public static boolean isAccessGranted(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
