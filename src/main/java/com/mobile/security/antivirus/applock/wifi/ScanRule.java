/*
 * Decides, when another app exits, whether to offer the security scan notification, and when
 * shown, posts it and records the time. requestPlacement answers true only when the last scan and
 * the last notification are both older than their limits. show stores the time before posting, so
 * requests in the next 24 hours answer false.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.security.SecurityProvider;
import com.ihs.app.framework.HSApplication;

/**
 * When the user leaves another app and the phone has not been scanned for three days, posts a
 * notification that opens the security scan. At most one such notification a day.
 */
public class ScanRule implements OtherAppExitHandler {
    /**
     * 3 days = 3 × 86,400,000 = 259,200,000 ms.
     */
    private static final long SCAN_EXPIRE_MILLIS = 3 * 24 * 60 * 60 * 1000L;
    private static final long SHOW_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;
    private static final String PREFS_NAME = "optimizer_scan_rule";
    private static final String PREF_KEY_LAST_SHOW_TIME = "PREF_KEY_LAST_SHOW_TIME";
    private static final int NOTIFICATION_ID = 803012;

    @Override
    public String getName() {
        return "SecurityScan";
    }

    @Override
    public void requestPlacement(String historyPackageName, ExitCheckCallback callback) {
        Context context = HSApplication.c();
        long now = System.currentTimeMillis();
        // Defaults to 0, so before the first notification this limit always passes.
        long lastShown = Preferences.get(context, PREFS_NAME).getLong(PREF_KEY_LAST_SHOW_TIME, 0L);
        callback.onResult(now - SecurityProvider.getLastScanTime(context) > SCAN_EXPIRE_MILLIS
                && now - lastShown > SHOW_INTERVAL_MILLIS);
    }

    @Override
    public void show() {
        Context context = HSApplication.c();
        Preferences.get(context, PREFS_NAME).putLong(PREF_KEY_LAST_SHOW_TIME, System.currentTimeMillis());

        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed to start from a non-activity context; with CLEAR_TOP and SINGLE_TOP,
        // an existing MainActivity has the activities above it closed and gets the intent through
        // onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_SECURITY");
        intent.putExtra("EXTRA_ORIGIN_NAME", "ExternalPush");
        // FLAG_UPDATE_CURRENT replaces the extras of a pending intent already made with this
        // request code; FLAG_IMMUTABLE keeps others from filling in or changing the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; recreating an existing channel id does not reset its
        // importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("Security",
                    context.getString(R.string.b_channel_security), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id makes a new notification replace an earlier one that is still shown.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, "Security")
                .setSmallIcon(R.drawable.ox)
                .setContentTitle(context.getString(R.string.b_scan_rule_title))
                .setContentText(context.getString(R.string.b_scan_rule_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
        Analytics.logEvent("External_Content_Viewed", "Placement_Content", "OtherAppExit_" + getName());
    }
}
