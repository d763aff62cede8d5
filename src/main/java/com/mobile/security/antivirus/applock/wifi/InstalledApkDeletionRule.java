/*
 * Checks, for a given package name, whether a leftover APK file for it exists, and if so prepares
 * a deletion view and reports true. check stops at once when the setting is off. Otherwise it
 * prepares a handle view and starts an asynchronous scan for "apk" files. Each finishing path of
 * the scan listener calls the callback exactly once with the result.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.util.Log;
import android.view.LayoutInflater;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;
import com.bridazo.test.module.junkclean.installedapkfiledeletion.InstalledApkFileDeletionHandleView;
import com.bridazo.test.module.junkclean.installedapkfiledeletion.InstalledApkFileDeletionView;
import com.bridazo.test.module.setting.SettingProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InstalledApkDeletionRule implements PlacementListener {

    @Override
    public String getName() {
        return "InstalledApkFileDeletion";
    }

    @Override
    public void check(final String packageName, final PlacementListener.PlacementCallback placementCallback) {

        // With the feature off, no scan starts and the callback gets false synchronously.
        if (!SettingProvider.isInstalledApkDeletionEnabled(HSApplication.c())) {
            placementCallback.onResult(false);
            return;
        }
        Logger.info("InstalledContent", "checkDeleteInstalledApkFile(), packageName = " + packageName);

        // Prepared before the scan, so the same handle view can be passed to the deletion view
        // when a match is found.
        final InstalledApkFileDeletionHandleView placeHandleView = new InstalledApkFileDeletionHandleView(HSApplication.c());
        placeHandleView.prepare();

        ScanManager.getInstance().scan(new ArrayList<String>() {
            {
                add("apk");
            }
        }, new ScanManager.ScanListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onSucceeded(Map<String, List<HSCommonFileCache>> results, long duration) {
                Logger.info("InstalledContent", "scan apk file finish");
                // Checked before the results are examined, so when ApkScanHelper.shouldSkip is
                // true even a matching scan reports false.
                if (ApkScanHelper.shouldSkip()) {
                    placementCallback.onResult(false);
                    return;
                }
                if (results == null || results.isEmpty()) {
                    placementCallback.onResult(false);
                    return;
                }
                // Results are read under the same "apk" key that was passed to scan; a missing or
                // empty list reports false.
                List<HSCommonFileCache> packageList = results.get("apk");
                if (packageList == null || packageList.isEmpty()) {
                    placementCallback.onResult(false);
                    return;
                }
                Logger.info("InstalledContent", "checkDeleteInstalledApkFile  onSucceeded(), get apk files list  size  " + packageList.size());
                for (HSCommonFileCache cache : packageList) {
                    // packageName is compared against cache.a().a(). Only the first matching entry
                    // is used, because the loop returns after reporting true.
                    if (packageName.equals(cache.a().a())) {
                        HSCommonFileCache cache1 = cache;
                        Logger.info("InstalledContent", "checkDeleteInstalledApkFile onSucceeded(), file path = " + cache1.c());
                        // The view is inflated with no parent and given the handle view and the
                        // matching cache. The window-viewed event is logged before true is
                        // reported.
                        InstalledApkFileDeletionView installedApkFileDeletionView = (InstalledApkFileDeletionView) LayoutInflater.from(HSApplication.c()).inflate(R.layout.l_, null);
                        installedApkFileDeletionView.setPlaceHandleView(placeHandleView);
                        installedApkFileDeletionView.bindFileCache(cache1);
                        Analytics.logEvent("App_Install_Windows_Viewed");
                        placementCallback.onResult(true);
                        return;
                    }
                }
                // Reached when the list holds files but none of them match; for example, three
                // APKs that all belong to other packages give false.
                Log.e("InstalledContent", "scan success no apk file");
                placementCallback.onResult(false);}

            @Override
            public void onFailed(int error, String message) {
                Log.e("InstalledContent", "onFailed no apk file");
                placementCallback.onResult(false);

            }

            @Override
            public void onProgress(int percentage, int index, HSCommonFileCache fileCache) {

            }
        });
    }
}
