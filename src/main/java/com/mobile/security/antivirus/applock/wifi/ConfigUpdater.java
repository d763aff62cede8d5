package com.mobile.security.antivirus.applock.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ihs.app.framework.HSApplication;

/**
 * Notes in "optimizer_setting" when the remote config was last loaded, from the
 * "hs.commons.config.CONFIG_LOAD_FINISHED" broadcast.
 */
public class ConfigUpdater {

    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Context context = HSApplication.c();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Preferences.get(context, "optimizer_setting").putLong("PREF_KEY_CONFIG_LOADED_TIME", System.currentTimeMillis());
            }
        };
        IntentFilter filter = new IntentFilter("hs.commons.config.CONFIG_LOAD_FINISHED");
        // Only the app's own processes send it, so the receiver is not exported (API 33+).
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, PermissionHelper.getPermission(context), null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, PermissionHelper.getPermission(context), null);
        }
    }
}
