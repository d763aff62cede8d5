package com.mobile.security.antivirus.applock.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.ihs.app.framework.HSApplication;

/**
 * Follows the charger: whether the phone is plugged in and since when, from the power
 * connected/disconnected broadcasts and the sticky battery status at init.
 */
public class BatteryChargeMonitor {

    private static boolean initialized;
    private static volatile boolean charging;
    private static volatile long pluggedTime;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Context context = HSApplication.c();
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0) {
            charging = true;
            pluggedTime = System.currentTimeMillis();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                charging = Intent.ACTION_POWER_CONNECTED.equals(intent.getAction());
                pluggedTime = charging ? System.currentTimeMillis() : 0L;
            }
        }, filter);
    }

    public static boolean isCharging() {
        return charging;
    }

    /** When the charger was plugged in; 0 when not charging. */
    public static long getPluggedTime() {
        return pluggedTime;
    }
}
