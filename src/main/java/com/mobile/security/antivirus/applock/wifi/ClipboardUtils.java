package com.mobile.security.antivirus.applock.wifi;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.setting.SettingProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The security status of the home screen and the issues a security scan counts besides threats
 * (clipboard, browsing history, real-time protection, risky files), each of which the
 * configuration can turn off and the user can ignore.
 */
public class ClipboardUtils {

    public static final int STATUS_SAFE = 0;
    public static final int STATUS_OUTDATED = 10;
    public static final int STATUS_ISSUE = 20;
    public static final int STATUS_DANGER = 100;

    public static final String ISSUE_BROWSING_HISTORY = "SECURITY_ISSUE_TYPE_BROWSING_HISTORY";
    public static final String ISSUE_CLIPBOARD = "SECURITY_ISSUE_TYPE_CLIPBOARD";
    public static final String ISSUE_REAL_TIME_PROTECTION = "SECURITY_ISSUE_TYPE_REAL_TIME_PROTECTION";
    public static final String ISSUE_RISK_FILES = "SECURITY_ISSUE_TYPE_RISK_FILES";

    /**
     * 10 while no app scan result is in date, else 100 with threats left, 20 with issues left,
     * 0 when safe.
     */
    public static int getStatus() {
        Context context = HSApplication.c();
        if (!SecurityProvider.isScanned(context)) {
            return STATUS_OUTDATED;
        }
        if (SecurityProvider.getThreatCount(context) > 0) {
            return STATUS_DANGER;
        }
        if (SecurityProvider.getIssueCount(context) > 0) {
            return STATUS_ISSUE;
        }
        return STATUS_SAFE;
    }

    /** Threats left from the last app scan plus the issues it found. */
    public static int getIssueCount() {
        Context context = HSApplication.c();
        return SecurityProvider.getThreatCount(context) + SecurityProvider.getIssueCount(context);
    }

    /** The issues that apply now and are neither turned off nor ignored. */
    public static List<String> getPendingIssues(Context context) {
        List<String> issues = new ArrayList<>();
        if (SecurityProvider.getBrowsingHistoryCount(context) > 0 && isIssueTypeEnabled(ISSUE_BROWSING_HISTORY)) {
            issues.add(ISSUE_BROWSING_HISTORY);
        }
        if (!isClipboardClean() && isIssueTypeEnabled(ISSUE_CLIPBOARD)) {
            issues.add(ISSUE_CLIPBOARD);
        }
        if (!SecurityProvider.isRealTimeProtectionEnabled(context) && isIssueTypeEnabled(ISSUE_REAL_TIME_PROTECTION)) {
            issues.add(ISSUE_REAL_TIME_PROTECTION);
        }
        if (hasPendingSecurityIssue()) {
            issues.add(ISSUE_RISK_FILES);
        }
        return issues;
    }

    /** The display name of an issue type. */
    public static String getIssueName(Context context, String issue) {
        switch (issue) {
            case ISSUE_BROWSING_HISTORY:
                return context.getString(R.string.f_sec_issue_browsing_history);
            case ISSUE_CLIPBOARD:
                return context.getString(R.string.f_sec_issue_clipboard);
            case ISSUE_REAL_TIME_PROTECTION:
                return context.getString(R.string.f_sec_issue_real_time_protection);
            case ISSUE_RISK_FILES:
                return context.getString(R.string.f_sec_issue_risk_files);
            case "SECURITY_ISSUE_TYPE_CHARGING":
            case "SECURITY_ISSUE_TYPE_CHARGING_REPORT":
                return context.getString(R.string.f_sec_issue_charging);
            case "SECURITY_ISSUE_TYPE_AUTO_BOOST":
                return context.getString(R.string.f_sec_issue_auto_boost);
            default:
                return issue;
        }
    }

    /** The pending issues by name, or the threat count when there are threats. */
    public static String getIssueSummary(Context context) {
        int threats = SecurityProvider.getThreatCount(context);
        if (threats > 0) {
            return context.getString(R.string.f_sec_summary_threats, threats);
        }
        List<String> names = new ArrayList<>();
        for (String issue : getPendingIssues(context)) {
            names.add(getIssueName(context, issue));
        }
        return TextUtils.join(", ", names);
    }

    /** When the last app scan ran, or that none has. */
    public static String getOutdatedSummary(Context context) {
        long last = SecurityProvider.getLastScanTime(context);
        if (last == 0) {
            return context.getString(R.string.f_sec_summary_never_scanned);
        }
        int days = (int) ((System.currentTimeMillis() - last) / (24 * 60 * 60 * 1000L));
        return context.getString(R.string.f_sec_summary_last_scan, days);
    }

    /** Files the last file scan reported are still on the device. */
    public static boolean hasPendingSecurityIssue() {
        return SecurityProvider.getRiskCount(HSApplication.c()) > 0 && isIssueTypeEnabled(ISSUE_RISK_FILES);
    }

    /** Nothing is on the clipboard. */
    public static boolean isClipboardClean() {
        ClipboardManager clipboard = (ClipboardManager) HSApplication.c().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null || !clipboard.hasPrimaryClip()) {
            return true;
        }
        ClipData clip = clipboard.getPrimaryClip();
        return clip == null || clip.getItemCount() == 0 || TextUtils.isEmpty(clip.getItemAt(0).coerceToText(HSApplication.c()));
    }

    /**
     * Visited pages kept by the stock browser. Android 6 dropped this provider, so there it is 0;
     * so is any failure. Call off the main thread.
     */
    public static int getBrowsingHistoryCount() {
        if (Build.VERSION.SDK_INT >= 23) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = HSApplication.c().getContentResolver().query(Uri.parse("content://browser/bookmarks"),
                    new String[]{"_id"}, "bookmark = 0", null, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (Exception e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** On unless the configuration turns it off, and not ignored by the user. */
    public static boolean isIssueTypeEnabled(String issue) {
        return ConfigReader.getBoolean(true, "Application", "Modules", "Security", "IssueType", issue)
                && !SecurityProvider.getIgnoredIssues(HSApplication.c()).contains(issue);
    }

    /** The user ignores this issue type until it is restored from the ignore list. */
    public static void ignoreIssue(String issue) {
        SecurityProvider.setIgnored(HSApplication.c(), "ISSUES", issue, true);
    }

    /** New apps are checked on install while real-time protection and the app install alert are both on. */
    public static boolean isAvailable() {
        return SecurityProvider.isRealTimeProtectionEnabled(HSApplication.c())
                && SettingProvider.isAppInstallAlertEnabled(HSApplication.c());
    }

    /**
     * The safe-app toast after an install tells of a new app that was checked ({@link #isAvailable()}) and
     * found safe; it only gets an app that the security report did not take, as with the report row off.
     */
    public static boolean isSafeAppToastEnabled() {
        return isAvailable();
    }

    /** When the status last changed. */
    public static void updateStatusTime(long time) {
        getPreferences().putLong("PREF_KEY_STATUS_TIME", time);
    }

    public static Preferences getPreferences() {
        return Preferences.get(HSApplication.c(), "optimizer_security_scan");
    }
}
