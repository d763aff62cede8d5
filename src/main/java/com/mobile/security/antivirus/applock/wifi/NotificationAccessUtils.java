package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

/**
 * Whether the app may read notifications (its listener service is enabled by the user).
 */
public class NotificationAccessUtils {

    public static boolean isEnabled(Context context) {
        return NotificationAccessChecker.isAccessGranted(context);
    }
}
