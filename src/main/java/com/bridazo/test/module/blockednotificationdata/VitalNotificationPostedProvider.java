package com.bridazo.test.module.blockednotificationdata;

import android.net.Uri;

import com.ihs.app.framework.HSApplication;

/**
 * Where a change of the vital notifications is announced. The vital notifications are the ones
 * the notification organizer keeps back, so this is BlockedNotificationProvider's root: observe it
 * with descendants to hear of each notification kept, opened or cleared.
 */
public class VitalNotificationPostedProvider {

    public static Uri getContentUri() {
        return BlockedNotificationProvider.getNotificationUri(HSApplication.c());
    }
}
