package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

/**
 * Names the app's own signature permission that guards its internal broadcasts (session start and
 * end, config loaded). Senders pass it to sendBroadcast and receivers to registerReceiver.
 */
public class PermissionHelper {

    public static String getPermission(Context context) {
        return context.getPackageName() + ".permission.INTERNAL_BROADCAST";
    }
}
