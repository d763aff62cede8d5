/*
 * One shared instance lets only one scan thread run at a time: a start call made during a scan
 * just adds its listener. The scan thread maps packages to process ids, walks the installed apps
 * through the filter and sums their sizes. It then posts one main-thread task that takes and
 * clears the listeners, ends the scan and replays progress to each listener. A clean is separate:
 * it ends each given package in turn on its own thread, posts progress for each, and ends with
 * success, then finish.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.clean.memory.HSAppMemory;
import com.ihs.device.common.HSAppFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the running apps with the memory their processes hold (ActivityManager), and ends them
 * with killBackgroundProcesses. Work runs on a worker thread; every callback arrives on the main
 * thread. A scan listener hears one scan and is then dropped.
 */
public class AppMemoryCleaner {

    /** Scan callbacks; onSucceeded also ends a clean. */
    public static abstract class MemoryScanListener {
        public void onProgress(int progress, String packageName) {
        }

        public void onSucceeded(List<HSAppMemory> apps, long totalSize) {
        }

        public void onFailed(int errorCode, String message) {
        }
    }

    /**
     * Clean callbacks. A clean ends with onSucceeded, then onFinished(). As a MemoryScanListener
     * it can also listen to a scan.
     */
    public static abstract class CleanCallback extends MemoryScanListener {
        public void onStarted() {
        }

        public void onProgress(int progress, int total, HSAppMemory app) {
        }

        public void onAppCleaned(int count, String packageName) {
        }

        public void onFinished() {
        }
    }

    private static final AppMemoryCleaner INSTANCE = new AppMemoryCleaner();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Its monitor also guards scanning. The list is emptied as a scan's results go out.
     */
    private final List<MemoryScanListener> scanListeners = new ArrayList<>();
    /**
     * Read when a scan starts. Null means ScanConfig.createFilter(false) is used. It stays set for
     * later scans.
     */
    private HSAppFilter filter;
    /**
     * Set only under the scanListeners lock, and cleared there on the main thread as results are
     * delivered.
     */
    private boolean scanning;

    public static AppMemoryCleaner getInstance() {
        return INSTANCE;
    }

    public void setScanFilter(HSAppFilter filter) {
        this.filter = filter;
    }

    /** Adds a listener for the scan that runs now or starts next. */
    public void setScanListener(MemoryScanListener listener) {
        // There is no duplicate check: a listener added twice hears the scan twice.
        synchronized (scanListeners) {
            scanListeners.add(listener);
        }
    }

    public void removeListener(Object listener) {
        synchronized (scanListeners) {
            // List.remove drops only the first equal entry.
            scanListeners.remove(listener);
        }
    }

    public void startScan(MemoryScanListener listener) {
        setScanListener(listener);
        startScan();
    }

    public void startScan(HSAppFilter filter) {
        // A scan already running keeps the filter it copied at its start, so the new filter only
        // affects the next scan.
        setScanFilter(filter);
        startScan();
    }

    public void startScan(boolean includeSystemApps, CleanCallback listener) {
        setScanFilter(ScanConfig.createFilter(includeSystemApps));
        startScan(listener);
    }

    private void startScan() {
        synchronized (scanListeners) {
            // A second call during a scan returns here. Its listener, already added, still gets
            // this scan's results.
            if (scanning) {
                return;
            }
            scanning = true;
        }
        // Copied before the thread starts, so a later setScanFilter cannot change this scan.
        final HSAppFilter scanFilter = filter != null ? filter : ScanConfig.createFilter(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<HSAppMemory> apps = scanRunningApps(scanFilter);
                long total = 0;
                for (HSAppMemory app : apps) {
                    total += app.getSize();
                }
                final long totalSize = total;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<MemoryScanListener> listeners;
                        synchronized (scanListeners) {
                            // Copying, clearing and resetting scanning in one locked step means
                            // listeners added after this wait for the next scan. A startScan
                            // called from inside a callback below starts a new scan.
                            listeners = new ArrayList<>(scanListeners);
                            scanListeners.clear();
                            scanning = false;
                        }
                        for (MemoryScanListener listener : listeners) {
                            for (int i = 0; i < apps.size(); i++) {
                                // Percent of apps done, by integer division: with 3 apps it
                                // reports 33, 66, 100. The loop only runs when apps is non-empty,
                                // so there is no division by zero.
                                listener.onProgress((i + 1) * 100 / apps.size(), apps.get(i).getPackageName());
                                if (listener instanceof CleanCallback) {
                                    ((CleanCallback) listener).onProgress(i + 1, apps.size(), apps.get(i));
                                }
                            }
                            // An empty scan skips progress and goes straight to onSucceeded with a
                            // total of 0.
                            listener.onSucceeded(apps, totalSize);
                        }
                    }
                });
            }
        }, "AppMemoryScan").start();
    }

    /**
     * User apps that run: those with a visible process, with the PSS of their processes. Since
     * Android 8 only this app's own processes are visible, so then every launchable user app that
     * has not been force-stopped counts, without a size.
     */
    private List<HSAppMemory> scanRunningApps(HSAppFilter scanFilter) {
        Context context = HSApplication.c();
        PackageManager packageManager = context.getPackageManager();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Map<String, List<Integer>> pidsByPackage = new HashMap<>();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null list means no process is seen, which leads to the launch-intent path below.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList == null) {
                    continue;
                }
                for (String packageName : process.pkgList) {
                    if (!pidsByPackage.containsKey(packageName)) {
                        pidsByPackage.put(packageName, new ArrayList<Integer>());
                    }
                    // A process shared by several packages adds its pid under each of them.
                    pidsByPackage.get(packageName).add(process.pid);
                }
            }
        }
        // This app's own package is dropped, so an empty map means no other app's processes are
        // visible.
        pidsByPackage.remove(context.getPackageName());
        boolean processesVisible = !pidsByPackage.isEmpty();

        List<HSAppMemory> apps = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            // Apps the filter excludes, and force-stopped apps, are skipped on both paths.
            if (scanFilter.isExcluded(info) || (info.flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                continue;
            }
            List<Integer> pids = pidsByPackage.get(info.packageName);
            // When processes are visible, an app needs at least one pid to count. Otherwise it
            // needs a launch intent.
            if (processesVisible ? pids == null : packageManager.getLaunchIntentForPackage(info.packageName) == null) {
                continue;
            }
            long size = 0;
            if (pids != null) {
                int[] pidArray = new int[pids.size()];
                for (int i = 0; i < pidArray.length; i++) {
                    pidArray[i] = pids.get(i);
                }
                Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pidArray);
                if (memoryInfos != null) {
                    for (Debug.MemoryInfo memoryInfo : memoryInfos) {
                        // getTotalPss is in kilobytes, and multiplying by 1024L gives bytes in
                        // long arithmetic: 2048 kB becomes 2097152 bytes.
                        size += memoryInfo.getTotalPss() * 1024L;
                    }
                }
            }
            // The size stays 0 when the app has no known pid.
            apps.add(new HSAppMemory(info.packageName, size));
        }
        return apps;
    }

    /** Ends the background processes of the given apps; the freed size is the sum of their sizes. */
    public void clean(final List<HSAppMemory> apps, final CleanCallback callback) {
        // A null callback is replaced by an empty one, so the posts below need no null checks.
        final CleanCallback cb = callback != null ? callback : new CleanCallback() {
        };
        // This is posted before the thread starts. The main looper runs posts in order, so
        // onStarted comes before every progress post.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cb.onStarted();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = HSApplication.c();
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                final List<HSAppMemory> cleaned = new ArrayList<>();
                long freed = 0;
                for (int i = 0; i < apps.size(); i++) {
                    final HSAppMemory app = apps.get(i);
                    // Each app is counted as cleaned and its scanned size is added whether or not
                    // a process actually ended. The freed size is a sum, not a measurement.
                    activityManager.killBackgroundProcesses(app.getPackageName());
                    cleaned.add(app);
                    freed += app.getSize();
                    // Copied to a final for the posted task. The count runs from 1 to the number
                    // of apps.
                    final int count = i + 1;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onProgress(count, apps.size(), app);
                            cb.onAppCleaned(count, app.getPackageName());
                        }
                    });
                }
                final long freedSize = freed;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This post is made after the loop ends, so the cleaned list no longer
                        // changes when listeners read it.
                        cb.onSucceeded(cleaned, freedSize);
                        cb.onFinished();
                    }
                });
            }
        }, "AppMemoryClean").start();
    }
}
