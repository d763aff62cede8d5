/*
 * Stand-in for the HS device framework's common junk file record (com.ihs.device.clean.junk...),
 * which no registry serves: a file on storage, its size, and for an APK the package inside it.
 */
package com.ihs.device.clean.junk.cache.nonapp.commonrule;

import android.content.pm.PackageInfo;

import com.ihs.app.framework.HSApplication;

import java.io.File;

public class HSCommonFileCache {
    private final String path;
    private final long size;
    private ApkInfo apkInfo;

    public HSCommonFileCache(File file) {
        this.path = file.getAbsolutePath();
        this.size = file.length();
    }

    /** The package the file holds, read from the archive on first use. */
    public ApkInfo a() {
        if (apkInfo == null) {
            PackageInfo info = HSApplication.c().getPackageManager().getPackageArchiveInfo(path, 0);
            apkInfo = new ApkInfo(info != null ? info.packageName : null);
        }
        return apkInfo;
    }

    /** The file path. */
    public String c() {
        return path;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public static class ApkInfo {
        private final String packageName;

        ApkInfo(String packageName) {
            this.packageName = packageName;
        }

        /** The package name, or null when the file is no readable APK. */
        public String a() {
            return packageName;
        }
    }
}
