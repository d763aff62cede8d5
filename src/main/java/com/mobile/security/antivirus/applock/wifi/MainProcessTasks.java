package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.ihs.app.framework.HSApplication;

/**
 * Start-up bookkeeping of the main process: the first launch time and the version code of the
 * last launch, in "optimizer_main".
 */
public class MainProcessTasks {

    public static void start() {
        Context context = HSApplication.c();
        Preferences prefs = Preferences.get(context, "optimizer_main");
        if (!prefs.contains("PREF_KEY_FIRST_LAUNCH_TIME")) {
            prefs.putLong("PREF_KEY_FIRST_LAUNCH_TIME", System.currentTimeMillis());
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            prefs.putInt("PREF_KEY_LAST_LAUNCH_VERSION_CODE", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("MainProcessTasks", "own package not found: " + e.getMessage());
        }
    }
}
