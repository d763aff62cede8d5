package com.mobile.security.antivirus.applock.wifi;

import android.service.notification.StatusBarNotification;

import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The user's push-notification switch of the notification settings, kept beside the other
 * notification switches in the preference file "optimizer_setting"; and the notifications the
 * organizer keeps back, as they were posted, for the smart locker's notification button.
 */
public class NotificationHelper {
    private static final String PREF_FILE = "optimizer_setting";
    private static final String PREF_KEY_PUSH_ENABLED = "PREF_KEY_PUSH_NOTIFICATION_ENABLED";

    /** Kept notifications by their row in BlockedNotificationProvider; only this process's. */
    private static final Map<Long, StatusBarNotification> keptNotifications = new ConcurrentHashMap<>();

    /** Called by the organizer's listener for each notification it keeps back. */
    public static void onNotificationKept(long id, StatusBarNotification notification) {
        if (id >= 0) {
            keptNotifications.put(id, notification);
        }
    }

    /** The kept notifications still in the organizer's list, newest first. */
    public static List<StatusBarNotification> getActiveNotifications() {
        List<StatusBarNotification> active = new ArrayList<>();
        List<Long> kept = new ArrayList<>();
        List<Long> known = new ArrayList<>(keptNotifications.keySet());
        for (BlockedNotification blocked : BlockedNotificationProvider.getBlockedList(true)) {
            kept.add(blocked.id);
            StatusBarNotification notification = keptNotifications.get(blocked.id);
            if (notification != null) {
                active.add(notification);
            }
        }
        known.removeAll(kept);
        keptNotifications.keySet().removeAll(known);
        return active;
    }

    public static void setEnabled(boolean enabled) {
        Preferences.get(HSApplication.c(), PREF_FILE).putBoolean(PREF_KEY_PUSH_ENABLED, enabled);
    }
}
