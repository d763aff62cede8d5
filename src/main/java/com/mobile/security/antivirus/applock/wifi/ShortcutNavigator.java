/*
 * Static entry points that open the app's feature screens from an Activity. Most first cancel one
 * or more related notifications by id, then start a screen. Several pick between two screens from
 * a stored state check, such as whether the CPU was cooled or junk was recently cleaned. The class
 * keeps no state of its own; each call reads the providers and managers it needs at the moment it
 * runs.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.appprotect.AppLockHomeActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.appprotect.guide.GuideAppProtectedActivity;
import com.bridazo.test.module.batterysaver.BatterySaverScanActivity;
import com.bridazo.test.module.cpucooler.CpuContentProvider;
import com.bridazo.test.module.cpucooler.CpuCoolerScanAndCleanActivity;
import com.bridazo.test.module.cpucooler.CpuCoolerThermometerActivity;
import com.bridazo.test.module.junkclean.CleanResultActivity;
import com.bridazo.test.module.junkclean.JunkCleanActivity;
import com.bridazo.test.module.memoryboost.PhoneBoostScanActivity;
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.SecurityScanFilesActivity;
import com.bridazo.test.module.security.scanresult.ScanResultActivity;
import com.bridazo.test.module.whostealdata.WhoStealDataActivity;

import java.util.ArrayList;

public class ShortcutNavigator {

    /**
     * Cancels one notification, then opens the thermometer screen when CpuContentProvider reports
     * the CPU as cooled, otherwise the scan-and-clean screen.
     */
    public static void openCpuCooler(Activity activity){
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(803011);
        if(CpuContentProvider.isCpuCooled()){
            activity.startActivity(new Intent(activity, CpuCoolerThermometerActivity.class));
        }else{
            activity.startActivity(new Intent(activity, CpuCoolerScanAndCleanActivity.class));
        }
    }

    /**
     * Copies the EXTRA_DETAIL_DATA parcelable list onto the new intent only when the incoming
     * intent carries it, so a missing extra leaves it unset. The same notification id is cancelled
     * both before and after starting the screen, each time through a different getSystemService
     * source.
     */
    public static void openWhoStealData(final Activity activity, Intent intent){
        ((NotificationManager) HSApplication.c().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(803017);
        Intent parentIntent = new Intent(activity, WhoStealDataActivity.class);
        ArrayList detailData = intent.getParcelableArrayListExtra("EXTRA_DETAIL_DATA");
        if (detailData != null) {
            parentIntent.putExtra("EXTRA_DETAIL_DATA", detailData);
        }
        activity.startActivity(parentIntent);
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(803017);
    }

    /**
     * Cancels three notifications, then always opens the boost scan screen without any state
     * check.
     */
    public static void openPhoneBoost(Activity activity) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(803018);
        notificationManager.cancel(803020);
        notificationManager.cancel(803019);
        activity.startActivity(new Intent(activity, PhoneBoostScanActivity.class));
    }

    public static void openJunkClean(Activity activity) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(803009);
        notificationManager.cancel(803008);
        notificationManager.cancel(803007);
        // A recent clean opens the result screen instead of starting the cleaner again.
        if (JunkCleanUtils.isRecentlyCleaned()) {
            activity.startActivity(new Intent(activity, CleanResultActivity.class));
        } else {
            activity.startActivity(new Intent(activity, JunkCleanActivity.class));
        }
    }

    /**
     * Cancels two notifications, then always opens the battery scan screen.
     */
    public static void openBatterySaver(Activity activity){
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(803023);
        notificationManager.cancel(803022);
        activity.startActivity(new Intent(activity, BatterySaverScanActivity.class));
    }

    /**
     * Cancels no notification. Without a password it opens the guide and tags the launch with the
     * side-bar entrance extra.
     */
    public static void openAppLock(Activity activity){
        if (AppLockProvider.isPasswordSet()) {
            activity.startActivity(new Intent(activity, AppLockHomeActivity.class));
        } else {
            activity.startActivity(new Intent(activity,
                    GuideAppProtectedActivity.class).putExtra("INTENT_EXTRA_ENTRANCE", "ENTRANCE_VALUE_SIDE_BAR"));
        }
    }

    public static void openSecurityScan(Activity activity){
        // Three outcomes. If files were never scanned, the file scan opens with EXTRA_IS_SCAN_APP
        // set to false. If files were scanned and no threats are found, ScreenReporter.report is
        // called with "ScanFile" and three strings. Otherwise the result screen opens.
        if(SecurityProvider.hasScannedFiles(activity)){
            // Both checks must pass to report a clean result. For example, an empty ThreatManager
            // list with a stored threat count of 1 and a risk count of 0 gives a sum of 1, so the
            // result screen opens instead.
            if (ThreatManager.getInstance().getThreats().size() == 0 && SecurityProvider.getThreatCount(HSApplication.c()) + SecurityProvider.getRiskCount(HSApplication.c()) <= 0) {
                ScreenReporter.report(activity, "ScanFile",
                        activity.getString(R.string.fc),
                        activity.getString(R.string.om),
                        activity.getString(R.string.ol));
            } else {
                Intent intent = new Intent(activity, ScanResultActivity.class);
                intent.putExtra("EXTRA_KEY_VIRUS_TYPE", 1);
                // Set to the negation of hasScannedBefore, so it is true only when no earlier scan
                // is recorded.
                intent.putExtra("EXTRA_KEY_IS_FIRST_SCAN", !SecurityProvider.hasScannedBefore(HSApplication.c()));
                activity.startActivity(intent);
            }
        }else{
            Intent intent = new Intent(activity, SecurityScanFilesActivity.class);
            intent.putExtra("EXTRA_IS_SCAN_APP", false);
            activity.startActivity(intent);
        }
    }
}
