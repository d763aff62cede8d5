package com.mobile.security.antivirus.applock.wifi;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Push notifications of the app. Initialising prepares the notification channel that pushed
 * messages are posted on; it may be called several times and in several processes.
 */
public class PushManager {

    public static final String CHANNEL_ID = "push";

    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean initialized;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (initialized || context == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.a_push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        initialized = true;
    }
}
