/*
 * Listens for package add, remove and replace broadcasts and turns each into one install,
 * uninstall or upgrade event. The receiver is registered once, when the singleton is first
 * created, and calls the three handle methods with flag 1. Those methods are public, so other code
 * can also call them with another flag. Each handler drops a repeat of the last package under the
 * rule below, then bumps the daily counter in AppActionStatistics and passes the package name to
 * the matching placement singleton.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ihs.app.framework.HSApplication;

public class AppActionMonitorManager {

    /**
     * Last accepted package for each kind of event; together with the flag fields below, these are
     * all the handle methods use to spot repeats.
     */
    private String lastUninstalledPackage = "";

    private String lastInstalledPackage = "";

    private String lastUpgradedPackage = "";

    private int uninstallFlag = 0;

    private int installFlag = 0;

    private int upgradeFlag = 0;

    /**
     * Holder idiom: the instance, and with it the receiver registration, is created on the first
     * getInstance call, and class initialization makes that happen only once.
     */
    private static class SingletonHolder {
        private static final AppActionMonitorManager instance = new AppActionMonitorManager();
    }

    private AppActionMonitorManager() {
        final String TIP = "AppActionMonitorManager";

        IntentFilter intentFilter = new IntentFilter();
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        intentFilter.addDataScheme("package");
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        HSApplication.c().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                // During an app update Android also sends REMOVED and ADDED with EXTRA_REPLACING
                // set; skipping those leaves only REPLACED, so an update counts as one upgrade
                // rather than an uninstall plus an install.
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) &&
                        !intent.getBooleanExtra(
                                Intent.EXTRA_REPLACING, false)) {
                    Logger.info(TIP, "receive ACTION_PACKAGE_ADDED, dynamical receive");
                    handleAppInstallation(intent.getData().getSchemeSpecificPart(), 1);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) &&
                        !intent.getBooleanExtra(
                                Intent.EXTRA_REPLACING, false)) {
                    Logger.info(TIP, "receive ACTION_PACKAGE_REMOVED, dynamical receive");
                    handleAppUninstallation(intent.getData().getSchemeSpecificPart(), 1);
                } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                    Logger.info(TIP, "receive ACTION_PACKAGE_REPLACED, dynamical receive");
                    handleAppUpgrade(intent.getData().getSchemeSpecificPart(), 1);
                }
            }
        }, intentFilter);
    }

    public static AppActionMonitorManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Handler function for application uninstallation.
     *
     * @param packageName uninstalled app's package name.
     * @param flag        caller flag, 1 when called from the package broadcast receiver.
     */
    public void handleAppUninstallation(String packageName, int flag) {
        // A call is skipped only when all three hold: same package as last time, flag 0, and the
        // last accepted call had flag 1. Example: the receiver passes com.example.a with 1, then a
        // direct call passes com.example.a with 0 and is dropped, leaving uninstallFlag at 1; a
        // call with 1, or with 0 for another package, goes through. The install and upgrade
        // handlers apply the same rule to their own fields.
        if (packageName != null && (!packageName.equals(lastUninstalledPackage) || flag != 0 || uninstallFlag != 1)) {
            Logger.info("AppActionMonitorManager", "handleAppUnInstallation start");
            lastUninstalledPackage = packageName;
            uninstallFlag = flag;
            AppActionStatistics.recordUninstallation();
            UninstallationPlacement.getInstance().processUninstallation(packageName);
        } else {
            Logger.info("AppActionMonitorManager", "handleAppUnInstallation cancel for duplicate");
        }
    }

    /**
     * Handler function for application installation.
     *
     * @param packageName installed app's package name.
     */
    public void handleAppInstallation(String packageName, int flag) {
        if (packageName != null && (!packageName.equals(lastInstalledPackage) || flag != 0 || installFlag != 1)) {
            Logger.info("AppActionMonitorManager", "handleAppInstallation start");
            lastInstalledPackage = packageName;
            installFlag = flag;
            AppActionStatistics.recordInstallation();
            InstallationPlacement.getInstance().processInstallation(packageName);

        } else {
            Logger.info("AppActionMonitorManager", "handleAppInstallation cancel for duplicate");
        }
    }

    /**
     * Handler function for application upgrade.
     *
     * @param packageName upgraded app's package name.
     */
    public void handleAppUpgrade(String packageName, int flag) {
        if (packageName != null && (!packageName.equals(lastUpgradedPackage) || flag != 0 || upgradeFlag != 1)) {
            Logger.info("AppActionMonitorManager", "handleAppUpgrade start");
            lastUpgradedPackage = packageName;
            upgradeFlag = flag;
            AppActionStatistics.recordUpdate();
            UpgradePlacement.getInstance().processUpgrade(packageName);
        } else {
            Logger.info("AppActionMonitorManager", "handleAppUpgrade cancel for duplicate");
        }
    }
}
