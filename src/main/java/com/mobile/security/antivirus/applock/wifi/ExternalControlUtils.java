package com.mobile.security.antivirus.applock.wifi;

import android.support.v4.app.NotificationManagerCompat;

import com.ihs.app.framework.HSApplication;

/**
 * Whether content may be shown outside the app (over other apps or in the notification shade),
 * and by which way.
 */
public class ExternalControlUtils {

    /** The ways external content can be shown; NONE when there is none. */
    public static final int WAY_NONE = -1;
    public static final int WAY_NOTIFICATION = 1;
    public static final int WAY_ALERT = 2;

    /** External content is held back while CrossPromoteSource's suppression window runs. */
    public static boolean isExternalContentBlocked() {
        return CrossPromoteSource.isExternalContentDisabled();
    }

    /**
     * A notification when the user allows the app's notifications, otherwise a full-screen alert
     * when the app may draw over other apps, otherwise none.
     */
    public static int fetchValidExternalWay() {
        if (isExternalContentBlocked()) {
            return WAY_NONE;
        }
        if (NotificationManagerCompat.from(HSApplication.c()).areNotificationsEnabled()) {
            return WAY_NOTIFICATION;
        }
        if (OverlayPermission.isGranted()) {
            return WAY_ALERT;
        }
        return WAY_NONE;
    }
}
