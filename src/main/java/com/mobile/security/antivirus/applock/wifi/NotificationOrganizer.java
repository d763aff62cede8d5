package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.bridazo.test.module.notificationorganizer.NotificationOrganizerBarProvider;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerGuideActivity;

/**
 * Entry points of the notification organizer.
 */
public class NotificationOrganizer {

    /** Opens the blocked list, or the guide while access or the organizer switch is missing. */
    public static void open(Context context) {
        boolean ready = NotificationAccessChecker.isAccessGranted(context) && BlockedNotificationProvider.isOrganizerEnabled();
        Intent intent = new Intent(context, ready ? OrganizerBlockedActivity.class : OrganizerGuideActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Removes the organizer's bar from the status bar. */
    public static void clear(Context context) {
        NotificationOrganizerBarProvider.hide(context);
    }
}
