package com.mobile.security.antivirus.applock.wifi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BatteryManager;

import com.ihs.app.framework.HSApplication;

/**
 * Screen width, memory figures of the device and the battery level from the sticky battery
 * broadcast.
 */
public class ScreenUtils {

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) HSApplication.c().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /** Total memory in bytes. */
    public static long getTotalMemory() {
        return memoryInfo().totalMem;
    }

    /** Available memory in bytes. */
    public static long getAvailableMemory() {
        return memoryInfo().availMem;
    }

    private static Intent batteryIntent() {
        return HSApplication.c().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** The battery level as reported, out of {@link #getBatteryScale()}. */
    public static int getBatteryLevelRaw() {
        Intent intent = batteryIntent();
        return intent == null ? 0 : intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    }

    public static int getBatteryScale() {
        Intent intent = batteryIntent();
        return intent == null ? 100 : intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }
}
