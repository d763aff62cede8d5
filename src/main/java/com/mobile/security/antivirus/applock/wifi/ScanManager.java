/*
 * Each scan runs on a fresh worker thread and posts its callbacks through one main-looper Handler.
 * The file scan is shared: one run at a time feeds every listener in fileListeners, and it ends
 * early once that list is empty. The app scan belongs to one listener at a time, tracked by
 * appListener and appThread. Starting again or cancelling changes them, and the worker and every
 * posted callback check both, so output of a replaced scan is dropped. The APK search keeps no
 * state here and reports only to the listener it was given.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.clean.junk.cache.nonapp.commonrule.HSCommonFileCache;
import com.ihs.device.clean.security.HSSecurityInfo;
import com.ihs.device.common.HSAppFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the security scans on a worker thread and reports on the main thread: the app scan
 * (startScan), the file scan (startFileScan, reported to the listeners added with
 * addScanListener) and the APK file search of the junk rules (scan).
 */
public class ScanManager {

    /** One listener for the three scans; each caller overrides the callbacks of its scan. */
    public interface ScanListener {
        // File and app scan; onFailed also ends the APK search.
        default void onStarted(int total) {
        }

        default void onProgress(int index, HSSecurityInfo info) {
        }

        default void onFailed(int progress, String message) {
        }

        default void onSucceeded(List<HSSecurityInfo> result) {
        }

        // APK search.
        default void onStarted() {
        }

        default void onProgress(int percentage, int index, HSCommonFileCache fileCache) {
        }

        default void onSucceeded(Map<String, List<HSCommonFileCache>> results, long duration) {
        }
    }

    private static ScanManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write: the main-thread loops iterate a snapshot, so a listener may remove itself
     * inside a callback, and the worker can test isEmpty while the main thread edits the list.
     */
    private final List<ScanListener> fileListeners = new CopyOnWriteArrayList<>();
    private HSAppFilter appFilter;
    /**
     * Read by the worker and by main-thread callbacks, and written by startScan, cancelScan and
     * the final callbacks.
     */
    private volatile ScanListener appListener;
    private volatile Thread appThread;
    private volatile boolean fileScanRunning;
    /**
     * -1 means the file count is not yet known for the current run.
     */
    private volatile int fileTotal = -1;

    public static synchronized ScanManager getInstance() {
        if (instance == null) {
            instance = new ScanManager();
        }
        return instance;
    }

    // ---- File scan ----

    /** A listener added while a file scan runs is told its size at once. */
    public void addScanListener(ScanListener listener) {
        if (listener != null && !fileListeners.contains(listener)) {
            fileListeners.add(listener);
            // Without a known total, the new listener waits for the posted onStarted instead.
            if (fileScanRunning && fileTotal >= 0) {
                listener.onStarted(fileTotal);
            }
        }
    }

    /** The file scan stops once its last listener is gone. */
    public void removeScanListener(ScanListener listener) {
        fileListeners.remove(listener);
    }

    /** Rates every file on external storage; does nothing while a file scan runs. */
    public void startFileScan() {
        if (fileScanRunning) {
            return;
        }
        // Set on the calling thread before the worker starts, so a second call right after is
        // refused.
        fileScanRunning = true;
        fileTotal = -1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                File root = Environment.getExternalStorageDirectory();
                if (root == null || !root.canRead()) {
                    // With no storage root the failure text is empty, otherwise it is the root
                    // path; progress is 0.
                    postFileFailed(0, root == null ? "" : root.getAbsolutePath());
                    return;
                }
                try {
                    collectFiles(root, files);
                } catch (RuntimeException e) {
                    postFileFailed(0, root.getAbsolutePath());
                    return;
                }
                final int total = files.size();
                // Stored before the post, so a listener added from now on gets onStarted from
                // addScanListener.
                fileTotal = total;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (ScanListener l : fileListeners) l.onStarted(total);
                    }
                });
                final List<HSSecurityInfo> result = new ArrayList<>();
                for (int i = 0; i < total; i++) {
                    // No listeners are left: the worker clears the flag itself and stops with no
                    // further callback.
                    if (fileListeners.isEmpty()) {
                        fileScanRunning = false;
                        return;
                    }
                    final HSSecurityInfo info;
                    try {
                        info = SecurityScanner.scanFile(files.get(i));
                    } catch (RuntimeException e) {
                        // Percent done by integer division, e.g. failing at i = 25 of 200 gives
                        // 2500 / 200 = 12; total is at least 1 inside the loop.
                        postFileFailed(i * 100 / total, files.get(i).getAbsolutePath());
                        return;
                    }
                    result.add(info);
                    // One-based, so the last progress call carries total.
                    final int index = i + 1;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (ScanListener l : fileListeners) l.onProgress(index, info);
                        }
                    });
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared only when this runs on the main thread, after every queued
                        // progress call; startFileScan stays refused until then. With no files,
                        // the listeners get onStarted(0) and then an empty result.
                        fileScanRunning = false;
                        for (ScanListener l : fileListeners) l.onSucceeded(result);
                    }
                });
            }
        }).start();
    }

    private void postFileFailed(final int progress, final String fileName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fileScanRunning = false;
                for (ScanListener l : fileListeners) l.onFailed(progress, fileName);
            }
        });
    }

    /** Walks the tree, skipping hidden folders such as .thumbnails. */
    private static void collectFiles(File dir, List<File> out) {
        // Null for an unreadable folder, which is then skipped without a report.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Only folders starting with a dot are skipped; dot files are still collected.
                if (!child.getName().startsWith(".")) {
                    collectFiles(child, out);
                }
            } else {
                out.add(child);
            }
        }
    }

    // ---- App scan ----

    /** Which installed apps the app scan leaves out. */
    public void setConfig(HSAppFilter filter) {
        this.appFilter = filter;
    }

    /** Rates the installed apps that the config lets through; a new scan replaces a running one. */
    public void startScan(final ScanListener listener) {
        appListener = listener;
        // Read once, so a later setConfig affects only the next scan.
        final HSAppFilter filter = appFilter;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<PackageInfo> packages;
                try {
                    packages = HSApplication.c().getPackageManager().getInstalledPackages(SecurityScanner.PACKAGE_FLAGS);
                } catch (RuntimeException e) {
                    postAppFailed(listener, 0, e.getMessage());
                    return;
                }
                final List<PackageInfo> targets = new ArrayList<>();
                for (PackageInfo info : packages) {
                    // Packages without applicationInfo are dropped; a null filter keeps all the
                    // others.
                    if (info.applicationInfo != null && (filter == null || !filter.isExcluded(info.applicationInfo))) {
                        targets.add(info);
                    }
                }
                final int total = targets.size();
                postApp(listener, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStarted(total);
                    }
                });
                final List<HSSecurityInfo> result = new ArrayList<>();
                for (int i = 0; i < total; i++) {
                    // Stops when cancelScan has cleared the listener or a newer startScan has
                    // replaced the listener or the thread; checking the thread also catches a
                    // restart with the same listener.
                    if (appListener != listener || appThread != Thread.currentThread()) {
                        return;
                    }
                    final HSSecurityInfo info = SecurityScanner.scanPackage(targets.get(i));
                    result.add(info);
                    final int index = i + 1;
                    postApp(listener, new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(index, info);
                        }
                    });
                }
                postApp(listener, new Runnable() {
                    @Override
                    public void run() {
                        // Cleared so that a later cancelScan with this listener has no effect.
                        appListener = null;
                        listener.onSucceeded(result);
                    }
                });
            }
        });
        // Set before start, so the worker's first check already sees itself as current.
        appThread = thread;
        thread.start();
    }

    /** Stops the app scan started with this listener; it gets no further calls. */
    public void cancelScan(ScanListener listener) {
        // A listener that does not own the running scan changes nothing. appThread is left as it
        // is; the cleared listener alone makes the worker stop at its next item and makes postApp
        // drop queued calls.
        if (appListener == listener) {
            appListener = null;
        }
    }

    private void postAppFailed(final ScanListener listener, final int progress, final String message) {
        postApp(listener, new Runnable() {
            @Override
            public void run() {
                appListener = null;
                listener.onFailed(progress, message);
            }
        });
    }

    /** Delivers on the main thread unless the scan was cancelled meanwhile. */
    private void postApp(final ScanListener listener, final Runnable call) {
        // Called on the worker, so this records the scan thread that made the call, to be compared
        // at delivery.
        final Thread poster = Thread.currentThread();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (appListener == listener && appThread == poster) {
                    call.run();
                }
            }
        });
    }

    // ---- APK search ----

    /**
     * Looks for files of the given kinds on external storage; the only kind known is "apk".
     * Results map each kind to its files.
     */
    public void scan(final List<String> kinds, final ScanListener listener) {
        final long start = System.currentTimeMillis();
        // Unlike the other callbacks, this is called on the caller's thread before the worker
        // starts.
        listener.onStarted();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File root = Environment.getExternalStorageDirectory();
                if (root == null || !root.canRead()) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(0, "storage not readable");
                        }
                    });
                    return;
                }
                List<File> files = new ArrayList<>();
                try {
                    collectFiles(root, files);
                } catch (RuntimeException e) {
                    // A walk that throws is reported as success with no files, so every kind maps
                    // to an empty list.
                    files.clear();
                }
                final Map<String, List<HSCommonFileCache>> results = new HashMap<>();
                for (String kind : kinds) {
                    List<HSCommonFileCache> found = new ArrayList<>();
                    for (File file : files) {
                        // Only the file name is lowercased, so kinds must be given in lower case:
                        // "apk" matches Setup.APK, while "APK" matches nothing.
                        if (file.getName().toLowerCase().endsWith("." + kind)) {
                            found.add(new HSCommonFileCache(file));
                        }
                    }
                    // Every requested kind gets a key, even when nothing matched.
                    results.put(kind, Collections.unmodifiableList(found));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Milliseconds since scan was called, including the onStarted call.
                        listener.onSucceeded(results, System.currentTimeMillis() - start);
                    }
                });
            }
        }).start();
    }
}
