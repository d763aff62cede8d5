/*
 * Collects the findings of one scan in four lists and keeps a running byte total for each kind as
 * items are added. JunkScanner fills it through the package-private add methods. Readers then get
 * the live lists and the same SizeInfo object, not copies.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;
import com.ihs.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * What a junk scan found: temporary files (system junk), app caches, folders left by uninstalled
 * apps (residual junk) and APK files, with their sizes in bytes.
 */
public class JunkScanResult {

    public static class SizeInfo {
        public long cacheSize;
        public long tempSize;
        public long residualSize;
        /** APK files, shown together with the residual junk. */
        public long leftoverSize;

        /**
         * For example, 1000 bytes of cache, 200 temp, 300 residual and 500 APK give 2000.
         */
        public long getTotalSize() {
            return cacheSize + tempSize + residualSize + leftoverSize;
        }
    }

    private final SizeInfo sizeInfo = new SizeInfo();
    private final List<File> systemJunks = new ArrayList<>();
    private final List<HSAppJunkCache> cacheJunks = new ArrayList<>();
    private final List<HSAppJunkCache> residualJunks = new ArrayList<>();
    private final List<HSCommonFileCache> apkJunks = new ArrayList<>();

    /**
     * The size comes from the caller because one entry can be a whole folder, such as a thumbnail
     * cache, whose size is summed beforehand.
     */
    void addSystemJunk(File file, long size) {
        systemJunks.add(file);
        sizeInfo.tempSize += size;
    }

    void addCacheJunk(HSAppJunkCache cache) {
        cacheJunks.add(cache);
        sizeInfo.cacheSize += cache.getSize();
    }

    void addResidualJunk(HSAppJunkCache cache) {
        residualJunks.add(cache);
        sizeInfo.residualSize += cache.getSize();
    }

    void addApkJunk(HSCommonFileCache apk) {
        apkJunks.add(apk);
        sizeInfo.leftoverSize += apk.getSize();
    }

    public SizeInfo getSizeInfo() {
        return sizeInfo;
    }

    public List<File> getSystemJunks() {
        return systemJunks;
    }

    public List<HSAppJunkCache> getCacheJunks() {
        return cacheJunks;
    }

    public List<HSAppJunkCache> getResidualJunks() {
        return residualJunks;
    }

    public List<HSCommonFileCache> getApkJunks() {
        return apkJunks;
    }
}
