package com.mobile.security.antivirus.applock.wifi;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.ihs.app.framework.HSApplication;

/**
 * Whether the heavier animation effects (particles, extra rings) are drawn: not on devices that
 * report little memory.
 */
public class EffectsConfig {
    private static Boolean enabled;

    public static boolean isEnabled() {
        if (enabled == null) {
            ActivityManager am = (ActivityManager) HSApplication.c().getSystemService(Context.ACTIVITY_SERVICE);
            enabled = am == null || Build.VERSION.SDK_INT < 19 || !am.isLowRamDevice();
        }
        return enabled;
    }
}
