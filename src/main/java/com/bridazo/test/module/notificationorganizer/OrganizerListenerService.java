package com.bridazo.test.module.notificationorganizer;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.mobile.security.antivirus.applock.wifi.NotificationHelper;

/**
 * Holds back the notifications of blocked apps while the organizer is on: each is removed from
 * the status bar and kept by BlockedNotificationProvider, and the organizer's bar is refreshed.
 */
public class OrganizerListenerService extends NotificationListenerService {

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        if (!BlockedNotificationProvider.isOrganizerEnabled() || !sbn.isClearable()
                || packageName.equals(getPackageName()) || !BlockedNotificationProvider.isAppBlocked(packageName)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            cancelNotification(sbn.getKey());
        } else {
            cancelNotification(packageName, sbn.getTag(), sbn.getId());
        }
        Notification notification = sbn.getNotification();
        Bundle extras = notification.extras;
        long id = BlockedNotificationProvider.addBlocked(this, packageName, extras.getCharSequence(Notification.EXTRA_TITLE),
                extras.getCharSequence(Notification.EXTRA_TEXT), sbn.getPostTime(), notification.contentIntent);
        // The smart locker counts the kept notifications posted since its button was last tapped.
        NotificationHelper.onNotificationKept(id, sbn);
        NotificationOrganizerBarProvider.show();
    }
}
