/*
 * Builds the permanent service's ongoing notification on a low-importance channel, with a tap that
 * opens MainActivity; the lazily made singleton holds no state, and the notification id it shares
 * is also the request code of the tap intent.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.bridazo.test.main.MainActivity;
import com.ihs.app.framework.HSApplication;

/**
 * Builds the ongoing notification of the permanent service: the app name and a line that opens the
 * main screen.
 */
public class ForegroundNotificationProvider {

    private static final int NOTIFICATION_ID = 20180901;
    private static final String CHANNEL_ID = "permanent";

    private static volatile ForegroundNotificationProvider instance;

    public static ForegroundNotificationProvider getInstance() {
        // Double-checked locking: the volatile field makes the constructed instance visible to
        // other threads once assigned.
        if (instance == null) {
            synchronized (ForegroundNotificationProvider.class) {
                if (instance == null) {
                    instance = new ForegroundNotificationProvider();
                }
            }
        }
        return instance;
    }

    public static int getNotificationId() {
        return NOTIFICATION_ID;
    }

    public Notification buildNotification() {
        Context context = HSApplication.c();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Channels exist from Android 8; creating one whose id already exists adds no
                // second channel, so calling this on every build leaves a single one.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.a_permanent_channel_name), NotificationManager.IMPORTANCE_LOW));
            }
        }
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK because the context is the application, not an activity; SINGLE_TOP reuses
        // MainActivity if it is already on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 12 and later require the mutability flag to be stated; it is added from 6,
            // where the flag first exists.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, flags);
        // Falls back to a system icon when the application declares none (icon 0).
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_warning;
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(context.getString(R.string.a_permanent_notification_text))
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .build();
    }
}
