package com.mobile.security.antivirus.applock.wifi;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of installed apps that can be opened from the launcher (the apps a user could lock).
 */
public class DimensionUtils {

    /** Run in the background at start-up so the first real query of the package list is quick. */
    public static void init() {
        getAppList();
    }

    public static List<ApplicationInfo> getAppList() {
        PackageManager pm = HSApplication.c().getPackageManager();
        String self = HSApplication.c().getPackageName();
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (!self.equals(info.packageName) && pm.getLaunchIntentForPackage(info.packageName) != null) {
                apps.add(info);
            }
        }
        return apps;
    }
}
