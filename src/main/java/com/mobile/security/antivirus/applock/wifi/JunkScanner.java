/*
 * One shared instance runs each scan on a new thread named JunkScan and hands the result back
 * through a main-thread Handler. startScan sets the scanning flag. The worker then builds a
 * JunkScanResult in three stages, app caches, residual folders and loose files under the storage
 * root, and reports 30, 60 and 90 percent after them. A posted runnable then clears the flag,
 * stores the result and calls every listener. The flag and the listener list are touched from
 * posted main-thread runnables, so startScan and the listener methods belong on the main thread
 * too.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.clean.junk.cache.app.nonsys.junk.HSAppJunkCache;
import com.ihs.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Scans the external storage for junk on a worker thread: app caches, folders of uninstalled apps,
 * temporary files and APK files. Listeners hear a few progress steps and the result on the main
 * thread.
 */
public class JunkScanner {

    public interface ScanListener {
        void onScanFinished(JunkScanResult result);

        void onScanProgress(ScanProgress progress);
    }

    public static class ScanProgress {
        private final long junkSize;
        private final int percent;

        ScanProgress(long junkSize, int percent) {
            this.junkSize = junkSize;
            this.percent = percent;
        }

        /** Junk found so far, in bytes. */
        public long getJunkSize() {
            return junkSize;
        }

        /** From 0 to 100. */
        public int getPercent() {
            return percent;
        }
    }

    /** Folders deeper than this below the storage root are not searched for loose files. */
    private static final int MAX_DEPTH = 8;
    private static final JunkScanner INSTANCE = new JunkScanner();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ScanListener> listeners = new ArrayList<>();
    /**
     * Volatile, so a read on any thread sees the last stored result.
     */
    private volatile JunkScanResult scanResult;
    /**
     * Set by startScan and cleared by the posted finish runnable. A second call during a scan
     * returns at once, and its caller hears the running scan's result.
     */
    private boolean scanning;

    public static JunkScanner getInstance() {
        return INSTANCE;
    }

    public void addScanListener(ScanListener listener) {
        listeners.add(listener);
    }

    public void removeScanListener(ScanListener listener) {
        listeners.remove(listener);
    }

    /** The result of the last finished scan, or null before one. */
    public JunkScanResult getScanResult() {
        return scanResult;
    }

    /** Starts a scan unless one is running; call on the main thread. */
    public void startScan() {
        if (scanning) {
            return;
        }
        scanning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JunkScanResult result = scan();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scanning = false;
                        scanResult = result;
                        // Iterates over a copy so a listener may remove itself while it is being
                        // called, as the one in JunkCleanUtils.runClean does.
                        for (ScanListener listener : new ArrayList<>(listeners)) {
                            listener.onScanFinished(result);
                        }
                    }
                });
            }
        }, "JunkScan").start();
    }

    private JunkScanResult scan() {
        Context context = HSApplication.c();
        JunkScanResult result = new JunkScanResult();
        File storage = Environment.getExternalStorageDirectory();
        Set<String> installed = ResidualScanner.installedPackages();

        // The cache folder under Android/data of each installed package counts only when it is
        // non-empty. Missing folders give size 0 and are skipped.
        for (String packageName : installed) {
            File cache = new File(storage, "Android/data/" + packageName + "/cache");
            long size = sizeOf(cache);
            if (size > 0) {
                result.addCacheJunk(new HSAppJunkCache(packageName, cache.getAbsolutePath(), size));
            }
        }
        // The app's own internal cache folder is added as one more cache entry.
        long ownCache = sizeOf(context.getCacheDir());
        if (ownCache > 0) {
            result.addCacheJunk(new HSAppJunkCache(context.getPackageName(), context.getCacheDir().getAbsolutePath(), ownCache));
        }
        reportProgress(result, 30);

        List<HSAppJunkCache> residuals = new ArrayList<>();
        ResidualScanner.scan(installed, residuals);
        for (HSAppJunkCache residual : residuals) {
            result.addResidualJunk(residual);
        }
        reportProgress(result, 60);

        File[] children = storage.listFiles();
        if (children != null) {
            for (File child : children) {
                // Android/ holds the app folders handled above.
                if (!child.getName().equals("Android")) {
                    collectFiles(child, 1, result);
                }
            }
        }
        // 100 percent is never sent as progress; the finish callback marks the end.
        reportProgress(result, 90);
        return result;
    }

    /** Temporary files, logs and thumbnail caches count as system junk; APK files separately. */
    private void collectFiles(File file, int depth, JunkScanResult result) {
        // Lowercased so that names such as .LOG or .Apk match too.
        String name = file.getName().toLowerCase();
        if (file.isDirectory()) {
            // A thumbnail folder counts whole as one system entry and is not searched further.
            if (name.equals(".thumbnails")) {
                result.addSystemJunk(file, sizeOf(file));
                return;
            }
            File[] children = file.listFiles();
            // Depth is 1 for entries directly under the storage root, so a folder at depth 8 is
            // never opened. Files inside a folder at depth 7 are still checked.
            if (children == null || depth >= MAX_DEPTH) {
                return;
            }
            for (File child : children) {
                collectFiles(child, depth + 1, result);
            }
        } else if (name.endsWith(".tmp") || name.endsWith(".temp") || name.endsWith(".log")) {
            result.addSystemJunk(file, file.length());
        } else if (name.endsWith(".apk")) {
            result.addApkJunk(new HSCommonFileCache(file));
        }
    }

    private void reportProgress(JunkScanResult result, int percent) {
        // The total is read on the worker thread when the stage ends, so listeners see the size at
        // that moment even though delivery comes later.
        final ScanProgress progress = new ScanProgress(result.getSizeInfo().getTotalSize(), percent);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ScanListener listener : new ArrayList<>(listeners)) {
                    listener.onScanProgress(progress);
                }
            }
        });
    }

    /** Bytes of a file, or of everything below a folder; 0 when absent. */
    static long sizeOf(File file) {
        // A missing path is not a directory, and File.length gives 0 for it, which is where the 0
        // for an absent path comes from.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
