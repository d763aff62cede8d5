package com.mobile.security.antivirus.applock.wifi;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ihs.app.framework.HSApplication;

/**
 * Starts one of the app's services with a url extra ("EXTRA_URL"). A start the platform refuses
 * (background limits) is logged and dropped.
 */
public class ServiceStarter {

    public static final String EXTRA_URL = "EXTRA_URL";

    public static boolean startService(Class<? extends Service> serviceClass, String url, boolean foreground) {
        Context context = HSApplication.c();
        Intent intent = new Intent(context, serviceClass);
        intent.putExtra(EXTRA_URL, url);
        try {
            if (foreground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            return true;
        } catch (IllegalStateException | SecurityException e) {
            Logger.error("ServiceStarter", "cannot start " + serviceClass.getSimpleName() + ": " + e.getMessage());
            return false;
        }
    }
}
