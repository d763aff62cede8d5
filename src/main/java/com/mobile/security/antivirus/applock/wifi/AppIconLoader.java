package com.mobile.security.antivirus.applock.wifi;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.ihs.app.framework.HSApplication;

/**
 * Loads an installed app's launcher icon.
 */
public class AppIconLoader {

    /** Null when the package is not installed. */
    public static Drawable loadIcon(String packageName) {
        try {
            return HSApplication.c().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
