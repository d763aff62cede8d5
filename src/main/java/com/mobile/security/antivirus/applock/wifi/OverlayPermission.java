package com.mobile.security.antivirus.applock.wifi;

import android.os.Build;
import android.provider.Settings;

import com.ihs.app.framework.HSApplication;

/**
 * Whether the app may draw windows over other apps. Below API 23 the install-time grant holds.
 */
public class OverlayPermission {

    public static boolean isGranted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(HSApplication.c());
    }
}
