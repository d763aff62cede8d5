package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;

/**
 * Opened from the organizer's "specific period" notification: the notifications blocked in that
 * period are listed by the notification organizer.
 */
public class OrganizerPeriodHelper {

    public static void open(Activity activity) {
        NotificationOrganizer.open(activity);
    }
}
