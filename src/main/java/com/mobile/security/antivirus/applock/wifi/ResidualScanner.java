package com.mobile.security.antivirus.applock.wifi;

import android.content.pm.ApplicationInfo;
import android.os.Environment;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the folders that uninstalled apps left in Android/data and Android/obb of the external
 * storage: folders named after a package that is no longer installed.
 */
public class ResidualScanner {

    /** Reads the installed packages once ahead of the first scan, so the PackageManager is warm. */
    public static void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                installedPackages();
            }
        }, "ResidualScannerInit").start();
    }

    static Set<String> installedPackages() {
        Set<String> packages = new HashSet<>();
        for (ApplicationInfo info : HSApplication.c().getPackageManager().getInstalledApplications(0)) {
            packages.add(info.packageName);
        }
        return packages;
    }

    /** Adds one entry per left folder, named by the package it belonged to. */
    static void scan(Set<String> installed, List<HSAppJunkCache> residuals) {
        File android = new File(Environment.getExternalStorageDirectory(), "Android");
        for (String area : new String[]{"data", "obb"}) {
            File[] folders = new File(android, area).listFiles();
            if (folders == null) {
                continue;
            }
            for (File folder : folders) {
                // Package names hold at least one dot; other folders (".nomedia") are not an app's.
                String name = folder.getName();
                if (folder.isDirectory() && name.indexOf('.') > 0 && !installed.contains(name)) {
                    residuals.add(new HSAppJunkCache(name, folder.getAbsolutePath(), JunkScanner.sizeOf(folder)));
                }
            }
        }
    }
}
