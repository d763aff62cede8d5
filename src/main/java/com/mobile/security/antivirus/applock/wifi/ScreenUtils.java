/*
 * Reads the device's screen width and its total and available memory in bytes; both memory getters
 * go through one shared helper that asks ActivityManager afresh each time.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;

import com.ihs.app.framework.HSApplication;

/**
 * Screen width and memory figures of the device.
 */
public class ScreenUtils {

    /**
     * Uses the system Resources, so the width comes from the default display metrics, not from
     * this app's configuration.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Fills a new MemoryInfo on every call, so figures are never cached between calls.
     */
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
}
