package com.mobile.security.antivirus.applock.wifi;

import android.app.PendingIntent;

/**
 * One notification held back by the organizer, as stored by BlockedNotificationProvider. The
 * pending intent lives only in this process, so it is null after a restart.
 */
public class BlockedNotification {
    public long id;
    public String packageName;
    public String title;
    public String text;
    public long postTime;
    public PendingIntent pendingIntent;
}
