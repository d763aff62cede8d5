/*
 * Posts or cancels one ongoing, low-importance notification whose title carries the current
 * blocked count. Each show rebuilds it under the same ID, so it replaces the previous one instead
 * of stacking. show reads the count from BlockedNotificationProvider at call time, so it must be
 * called again whenever that count changes.
 */
package com.bridazo.test.module.notificationorganizer;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.ihs.app.framework.HSApplication;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * The organizer's ongoing bar in the status bar: how many notifications are held back. A tap
 * opens the blocked list through MainActivity.
 */
public class NotificationOrganizerBarProvider {

    /**
     * Used as both the notification ID and the PendingIntent request code, and hide cancels by the
     * same value.
     */
    private static final int NOTIFICATION_ID = 803024;
    private static final String CHANNEL_ID = "notification_organizer";

    public static void show() {
        Context context = HSApplication.c();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel is needed before posting on Android O and later; each show re-registers
            // the same channel ID rather than adding another channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.g_organizer_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_NOTIFICATION_ORGANIZER_DETAIL");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT keeps the single PendingIntent for this request code in step with
        // these extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        int count = BlockedNotificationProvider.getBlockedCount(context);
        // setOnlyAlertOnce keeps count updates from alerting again, and setOngoing keeps the user
        // from swiping the bar away, so only hide removes it.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.g_organizer_bar_icon)
                .setContentTitle(context.getString(R.string.g_organizer_header_count, count))
                .setContentText(context.getString(R.string.g_organizer_bar_text))
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build());
    }

    public static void hide(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
