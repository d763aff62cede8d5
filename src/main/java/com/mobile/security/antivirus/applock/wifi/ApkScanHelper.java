package com.mobile.security.antivirus.applock.wifi;

import android.os.Build;
import android.provider.Settings;

import com.ihs.app.framework.HSApplication;

/**
 * Whether the offer to delete an installed APK must be skipped: when external content is held
 * back, or when the app may not draw the offer over other apps.
 */
public class ApkScanHelper {
    public static boolean shouldSkip() {
        return ExternalControlUtils.isExternalContentBlocked()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(HSApplication.c()));
    }
}
