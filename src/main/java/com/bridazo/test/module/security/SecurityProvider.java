package com.bridazo.test.module.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.ihs.device.clean.security.HSSecurityInfo;
import com.mobile.security.antivirus.applock.wifi.SecurityReportSettings;
import com.mobile.security.antivirus.applock.wifi.ThreatManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The stored results of the security scans and the security settings. The app scan keeps the
 * packages it reported, the file scan the paths; the user's ignore lists are kept here too.
 */
public class SecurityProvider {

    /** A scan result older than this is out of date. */
    public static final long RESULT_VALID_MILLIS = 3 * 24 * 60 * 60 * 1000L;

    private static final String PREFS = "optimizer_security";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> getSet(Context context, String key) {
        return new HashSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
    }

    private static void putSet(Context context, String key, Set<String> set) {
        prefs(context).edit().putStringSet(key, set).apply();
    }

    // ---- App scan ----

    /** A new app scan drops the threats of the one before. */
    public static void setScanStartTime(Context context, long time) {
        prefs(context).edit().putLong("PREF_KEY_SCAN_START_TIME", time).remove("PREF_KEY_THREAT_PACKAGES").apply();
    }

    public static void addThreatPackage(Context context, String packageName) {
        Set<String> packages = getSet(context, "PREF_KEY_THREAT_PACKAGES");
        packages.add(packageName);
        putSet(context, "PREF_KEY_THREAT_PACKAGES", packages);
    }

    /** The reported packages that are still installed and not ignored. */
    public static Set<String> getThreatPackages(Context context) {
        Set<String> packages = getSet(context, "PREF_KEY_THREAT_PACKAGES");
        Set<String> ignored = getIgnoredApps(context);
        PackageManager pm = context.getPackageManager();
        Set<String> result = new HashSet<>();
        for (String packageName : packages) {
            try {
                pm.getPackageInfo(packageName, 0);
                if (!ignored.contains(packageName)) {
                    result.add(packageName);
                }
            } catch (PackageManager.NameNotFoundException ignoredException) {
            }
        }
        return result;
    }

    public static int getThreatCount(Context context) {
        return getThreatPackages(context).size();
    }

    public static void setScannedAppCount(Context context, int count) {
        prefs(context).edit().putInt("PREF_KEY_SCANNED_APP_COUNT", count).apply();
    }

    /** Marks the app scan done now. */
    public static void setScanCompleted(Context context, boolean completed) {
        prefs(context).edit().putLong("PREF_KEY_LAST_SCAN_TIME", completed ? System.currentTimeMillis() : 0).apply();
    }

    /** When the last app scan ended, 0 when never. */
    public static long getLastScanTime(Context context) {
        return prefs(context).getLong("PREF_KEY_LAST_SCAN_TIME", 0);
    }

    /** An app scan ended and its result is not out of date. */
    public static boolean isScanned(Context context) {
        long last = getLastScanTime(context);
        return last > 0 && System.currentTimeMillis() - last < RESULT_VALID_MILLIS;
    }

    /** The result screen has been shown once; until then a result is a first scan's. */
    public static boolean hasScannedBefore(Context context) {
        return prefs(context).getBoolean("PREF_KEY_SCAN_RESULT_SHOWN", false);
    }

    public static void setScanResultShown(Context context) {
        prefs(context).edit().putBoolean("PREF_KEY_SCAN_RESULT_SHOWN", true).apply();
    }

    // ---- File scan ----

    /** Marks the file scan done and keeps the paths of the threats it left in ThreatManager. */
    public static void setScanFinished(Context context, boolean finished) {
        Set<String> paths = new HashSet<>();
        for (HSSecurityInfo info : ThreatManager.getInstance().getThreats()) {
            paths.add(info.getPath());
        }
        prefs(context).edit().putBoolean("PREF_KEY_FILES_SCANNED", finished).putStringSet("PREF_KEY_RISK_FILES", paths).apply();
    }

    public static boolean hasScannedFiles(Context context) {
        return prefs(context).getBoolean("PREF_KEY_FILES_SCANNED", false);
    }

    /** The reported files that still exist and are not ignored. */
    public static Set<String> getRiskFiles(Context context) {
        Set<String> ignored = getIgnoredFiles(context);
        Set<String> result = new HashSet<>();
        for (String path : getSet(context, "PREF_KEY_RISK_FILES")) {
            if (new File(path).exists() && !ignored.contains(path)) {
                result.add(path);
            }
        }
        return result;
    }

    public static int getRiskCount(Context context) {
        return getRiskFiles(context).size();
    }

    // ---- Issues ----

    public static void setIssueCount(Context context, int count) {
        prefs(context).edit().putInt("PREF_KEY_ISSUE_COUNT", count).apply();
    }

    public static int getIssueCount(Context context) {
        return prefs(context).getInt("PREF_KEY_ISSUE_COUNT", 0);
    }

    public static void setChargingIssueCount(Context context, int count) {
        prefs(context).edit().putInt("PREF_KEY_CHARGING_ISSUE_COUNT", count).apply();
    }

    public static int getChargingIssueCount(Context context) {
        return prefs(context).getInt("PREF_KEY_CHARGING_ISSUE_COUNT", 0);
    }

    public static void setBrowsingHistoryCount(Context context, int count) {
        prefs(context).edit().putInt("PREF_KEY_BROWSING_HISTORY_COUNT", count).apply();
    }

    public static int getBrowsingHistoryCount(Context context) {
        return prefs(context).getInt("PREF_KEY_BROWSING_HISTORY_COUNT", 0);
    }

    public static void setResetCount(Context context, int count) {
        prefs(context).edit().putInt("PREF_KEY_RESET_COUNT", count).apply();
    }

    // ---- Ignore lists ----

    public static Set<String> getIgnoredApps(Context context) {
        return getSet(context, "PREF_KEY_IGNORED_APPS");
    }

    public static Set<String> getIgnoredFiles(Context context) {
        return getSet(context, "PREF_KEY_IGNORED_FILES");
    }

    public static Set<String> getIgnoredIssues(Context context) {
        return getSet(context, "PREF_KEY_IGNORED_ISSUES");
    }

    /** kind is "APPS", "FILES" or "ISSUES". */
    public static void setIgnored(Context context, String kind, String item, boolean ignored) {
        Set<String> set = getSet(context, "PREF_KEY_IGNORED_" + kind);
        if (ignored) {
            set.add(item);
        } else {
            set.remove(item);
        }
        putSet(context, "PREF_KEY_IGNORED_" + kind, set);
    }

    // ---- Settings ----

    /** Real-time protection: new apps are checked on install. On unless turned off. */
    public static boolean isRealTimeProtectionEnabled(Context context) {
        return prefs(context).getBoolean("PREF_KEY_FEATURE_ENABLED", true);
    }

    public static void setFeatureEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("PREF_KEY_FEATURE_ENABLED", enabled).apply();
    }

    /** The safe-app report after an install, SecurityReportSettings' switch. On unless turned off. */
    public static boolean isReportEnabled(Context context) {
        return SecurityReportSettings.isNotificationEnabled();
    }

    public static void setReportEnabled(Context context, boolean enabled) {
        SecurityReportSettings.setNotificationEnabled(enabled);
    }

    /** The password lock of this app's security settings. */
    public static boolean isLockEnabled(Context context) {
        return prefs(context).getBoolean("PREF_KEY_LOCK_ENABLED", false);
    }

    public static void setLockEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("PREF_KEY_LOCK_ENABLED", enabled).apply();
    }

    /**
     * Whether every rated threat is reported, ignoring the white list and the enabled virus
     * types. Off unless set.
     */
    public static boolean shouldReportAllThreats(Context context) {
        return prefs(context).getBoolean("PREF_KEY_REPORT_ALL_THREATS", false);
    }
}
