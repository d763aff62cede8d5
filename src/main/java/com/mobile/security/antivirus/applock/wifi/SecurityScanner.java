package com.mobile.security.antivirus.applock.wifi;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.clean.security.HSSecurityInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rates one app or APK file from what the device tells about it: the permissions it asks for,
 * where it was installed from, and its debuggable flag. Stands in for the outside virus engine;
 * what is shown of a rating is decided by the callers' rules (danger level, virus types, white
 * list).
 */
public class SecurityScanner {

    /** Permissions that cost money or act behind the user's back. */
    private static final Set<String> COST_PERMISSIONS = new HashSet<>(Arrays.asList(
            Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE));

    /** Permissions that read private data. */
    private static final Set<String> SPY_PERMISSIONS = new HashSet<>(Arrays.asList(
            Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_CALL_LOG,
            Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA));

    /** Permissions that take control of the device. */
    private static final Set<String> CONTROL_PERMISSIONS = new HashSet<>(Arrays.asList(
            Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.BIND_DEVICE_ADMIN,
            Manifest.permission.BIND_ACCESSIBILITY_SERVICE, "android.permission.REQUEST_INSTALL_PACKAGES"));

    /** What a package read must carry for rating. */
    public static final int PACKAGE_FLAGS = PackageManager.GET_PERMISSIONS | PackageManager.GET_SERVICES
            | PackageManager.GET_RECEIVERS;

    private static Set<String> storePackages;

    /** Finds the app stores on this device: the apps that open market:// links. */
    public static synchronized void init() {
        if (storePackages != null) {
            return;
        }
        storePackages = new HashSet<>();
        List<ResolveInfo> stores = HSApplication.c().getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + HSApplication.c().getPackageName())), 0);
        for (ResolveInfo info : stores) {
            storePackages.add(info.activityInfo.packageName);
        }
    }

    /** Rates an installed app read with PACKAGE_FLAGS. */
    public static HSSecurityInfo scanPackage(PackageInfo info) {
        PackageManager pm = HSApplication.c().getPackageManager();
        String installer = null;
        try {
            installer = pm.getInstallerPackageName(info.packageName);
        } catch (Exception ignored) {
        }
        init();
        return rate(info, info.applicationInfo.sourceDir, installer != null && storePackages.contains(installer));
    }

    /** Rates an installed app by package name, or answers null when it is gone. */
    public static HSSecurityInfo scanPackage(String packageName) {
        try {
            return scanPackage(HSApplication.c().getPackageManager().getPackageInfo(packageName, PACKAGE_FLAGS));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Rates a file: an APK is read as a package from an unknown source, anything else is clean. */
    public static HSSecurityInfo scanFile(File file) {
        String path = file.getAbsolutePath();
        PackageInfo info = null;
        if (path.toLowerCase().endsWith(".apk")) {
            info = HSApplication.c().getPackageManager().getPackageArchiveInfo(path, PACKAGE_FLAGS);
        }
        if (info == null) {
            return new HSSecurityInfo(path, "", file.getName(), 0, "");
        }
        if (info.applicationInfo != null) {
            info.applicationInfo.sourceDir = path;
            info.applicationInfo.publicSourceDir = path;
        }
        return rate(info, path, false);
    }

    /**
     * Each family of flags adds to the score: costly permissions 2, three or more spying
     * permissions 1, control permissions 1, the debuggable flag 1. Apps from a store of this
     * device get half the score. The worst family names the type. This app and system apps are
     * clean.
     */
    private static HSSecurityInfo rate(PackageInfo info, String path, boolean fromStore) {
        PackageManager pm = HSApplication.c().getPackageManager();
        ApplicationInfo app = info.applicationInfo;
        String appName = info.packageName;
        if (app != null) {
            CharSequence label = pm.getApplicationLabel(app);
            if (label != null) {
                appName = label.toString();
            }
        }
        boolean system = app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        if (system || HSApplication.c().getPackageName().equals(info.packageName)) {
            return new HSSecurityInfo(path, info.packageName, appName, 0, "");
        }

        int cost = 0, spy = 0, control = 0;
        if (info.requestedPermissions != null) {
            for (String permission : info.requestedPermissions) {
                if (COST_PERMISSIONS.contains(permission)) cost++;
                if (SPY_PERMISSIONS.contains(permission)) spy++;
                if (CONTROL_PERMISSIONS.contains(permission)) control++;
            }
        }
        if (info.services != null) {
            for (ServiceInfo service : info.services) {
                if (CONTROL_PERMISSIONS.contains(service.permission)) control++;
            }
        }
        if (info.receivers != null) {
            for (ActivityInfo receiver : info.receivers) {
                if (CONTROL_PERMISSIONS.contains(receiver.permission)) control++;
            }
        }
        boolean debuggable = app != null && (app.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        int score = 0;
        String type = "";
        if (debuggable || control > 0) {
            score += (debuggable ? 1 : 0) + (control > 0 ? 1 : 0);
            type = "Riskware";
        }
        if (spy >= 3) {
            score += 1;
            type = "Spyware";
        }
        if (cost > 0) {
            score += 2;
            type = "Trojan";
        }
        int level = Math.min(3, fromStore ? score / 2 : score);
        return new HSSecurityInfo(path, info.packageName, appName, level, level == 0 ? "" : type);
    }
}
