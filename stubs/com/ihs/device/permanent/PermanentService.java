/*
 * Stand-in for the HS framework's permanent service, which no registry serves: a plain Service
 * that asks its registered callback for the foreground notification and reports its creation.
 */
package com.ihs.device.permanent;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PermanentService extends Service {

    /** What the application hands in: the notification, its id, and the creation hook. */
    public interface a {
        Notification a();

        int b();

        void c();
    }

    private static a callback;

    public static void setCallback(a serviceCallback) {
        callback = serviceCallback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (callback != null) {
            Notification notification = callback.a();
            if (notification != null) {
                startForeground(callback.b(), notification);
            }
            callback.c();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
