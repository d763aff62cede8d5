package com.mobile.security.antivirus.applock.wifi;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.support.v4.content.ContextCompat;

import com.ihs.app.framework.HSApplication;

/**
 * The permission checks of app lock and the scans: storage access, usage access, and which
 * runtime requests were already made.
 */
public class AppLockGuard {

    private static final String PREFS = "optimizer_permission_guard";

    /** Files on storage can be read: all-files access from Android 11, else the storage permission. */
    public static boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** App lock cannot see which app is in front without usage access. */
    public static boolean isBlocked() {
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        Context context = HSApplication.c();
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return true;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode != AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isPermissionRequested(int requestCode) {
        return HSApplication.c().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getBoolean("PREF_KEY_REQUESTED_" + requestCode, false);
    }

    public static void markPermissionRequested(int requestCode) {
        HSApplication.c().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean("PREF_KEY_REQUESTED_" + requestCode, true).apply();
    }
}
