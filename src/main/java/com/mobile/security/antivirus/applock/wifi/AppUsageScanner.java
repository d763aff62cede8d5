package com.mobile.security.antivirus.applock.wifi;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.common.HSAppFilter;
import com.ihs.device.common.HSAppUsageInfo;
import com.ihs.device.monitor.usage.HSAppMobileUsageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Two scans over app usage. The app part lists the apps that ran in the foreground over the last
 * day (UsageStatsManager), for the battery saver. The data part sums the mobile data per app over
 * a time range (NetworkStatsManager, or TrafficStats since boot where that is not available), for
 * the data monitor, which also keeps the usage of the current billing cycle up to date.
 */
public class AppUsageScanner {

    public static abstract class ScanListener {
        public abstract void onScanFinished(List<HSAppUsageInfo> usages);

        public void onScanFailed(int errorCode, String message) {
        }

        public void onProgress(int progress, String packageName) {
        }
    }

    public interface QueryCallback {
        void onFailed(int errorCode, String message);

        /** totalBytes: the mobile data of the whole range. */
        void onSucceeded(List<HSAppMobileUsageInfo> usages, long totalBytes);
    }

    public interface ProgressCallback {
        /** The share of the monthly plan used in the range, in percent. */
        void onProgress(long percentage);
    }

    private static final AppUsageScanner INSTANCE = new AppUsageScanner();
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final long MONITOR_INTERVAL = 30 * 60 * 1000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HSAppFilter filter;
    private boolean monitoring;
    private volatile long cycleUsage = -1;
    private int scanGeneration;

    public static AppUsageScanner getInstance() {
        return INSTANCE;
    }

    // ---- Foreground usage (battery saver) ----

    public void setFilter(HSAppFilter filter) {
        this.filter = filter;
    }

    public void startScan(final ScanListener listener) {
        final HSAppFilter scanFilter = filter != null ? filter : ScanConfig.createFilter(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<HSAppUsageInfo> usages = scanForegroundUsage(scanFilter);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < usages.size(); i++) {
                            listener.onProgress((i + 1) * 100 / usages.size(), usages.get(i).getPackageName());
                        }
                        listener.onScanFinished(usages);
                    }
                });
            }
        }, "AppUsageScan").start();
    }

    /**
     * Apps with foreground time in the last day that pass the filter. Without usage access the
     * system answers nothing; then the running apps of AppMemoryCleaner's rule stand in, with no
     * time.
     */
    private List<HSAppUsageInfo> scanForegroundUsage(HSAppFilter scanFilter) {
        Context context = HSApplication.c();
        PackageManager packageManager = context.getPackageManager();
        Map<String, Long> foreground = new HashMap<>();
        long now = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - DAY, now);
        if (stats != null) {
            for (UsageStats stat : stats) {
                if (stat.getTotalTimeInForeground() > 0) {
                    Long time = foreground.get(stat.getPackageName());
                    foreground.put(stat.getPackageName(), (time != null ? time : 0) + stat.getTotalTimeInForeground());
                }
            }
        }
        boolean usageKnown = stats != null && !stats.isEmpty();
        List<HSAppUsageInfo> usages = new ArrayList<>();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            if (scanFilter.isExcluded(info)) {
                continue;
            }
            Long time = foreground.get(info.packageName);
            if (usageKnown ? time != null
                    : (info.flags & ApplicationInfo.FLAG_STOPPED) == 0 && packageManager.getLaunchIntentForPackage(info.packageName) != null) {
                usages.add(new HSAppUsageInfo(info.packageName, time != null ? time : 0));
            }
        }
        return usages;
    }

    // ---- Mobile data (data monitor) ----

    /**
     * Sums the mobile data per app over the range and answers on the handler. Entries of system
     * apps are flagged as such.
     */
    public void query(final long from, final long to, final QueryCallback callback, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<HSAppMobileUsageInfo> usages = new ArrayList<>();
                final long total;
                try {
                    total = queryMobileUsage(from, to, usages);
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(1, String.valueOf(e.getMessage()));
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSucceeded(usages, total);
                    }
                });
            }
        }, "MobileUsageQuery").start();
    }

    public void queryProgress(final long from, final long to, final ProgressCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long used;
                try {
                    used = queryMobileUsage(from, to, new ArrayList<HSAppMobileUsageInfo>());
                } catch (Exception e) {
                    used = 0;
                }
                long plan = DataPlanPrefs.getMonthlyPlan();
                final long percentage = plan > 0 ? used * 100 / plan : 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(percentage);
                    }
                });
            }
        }, "MobileUsageProgress").start();
    }

    /** Fills usages with one entry per app and returns the total bytes. */
    private long queryMobileUsage(long from, long to, List<HSAppMobileUsageInfo> usages) throws Exception {
        Context context = HSApplication.c();
        PackageManager packageManager = context.getPackageManager();
        Map<Integer, Long> bytesByUid = new HashMap<>();
        long total = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            NetworkStatsManager statsManager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
            NetworkStats stats = statsManager.querySummary(ConnectivityManager.TYPE_MOBILE, null, from, to);
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                long bytes = bucket.getRxBytes() + bucket.getTxBytes();
                Long sum = bytesByUid.get(bucket.getUid());
                bytesByUid.put(bucket.getUid(), (sum != null ? sum : 0) + bytes);
                total += bytes;
            }
            stats.close();
        } else {
            for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
                long rx = TrafficStats.getUidRxBytes(info.uid);
                long tx = TrafficStats.getUidTxBytes(info.uid);
                if (rx > 0 || tx > 0) {
                    bytesByUid.put(info.uid, Math.max(rx, 0) + Math.max(tx, 0));
                }
            }
            total = Math.max(TrafficStats.getMobileRxBytes(), 0) + Math.max(TrafficStats.getMobileTxBytes(), 0);
        }
        for (Map.Entry<Integer, Long> entry : bytesByUid.entrySet()) {
            String[] packages = packageManager.getPackagesForUid(entry.getKey());
            HSAppMobileUsageInfo usage = new HSAppMobileUsageInfo(packages != null && packages.length > 0
                    ? packages[0] : "uid:" + entry.getKey());
            usage.a(entry.getValue());
            boolean system = true;
            if (packages != null && packages.length > 0) {
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(packages[0], 0);
                    system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            usage.a(system);
            usages.add(usage);
        }
        return total;
    }

    /** Refreshes the usage of the current billing cycle once. */
    public void startScan() {
        final long[] cycle = currentCycle();
        final int generation;
        synchronized (this) {
            generation = ++scanGeneration;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long usage;
                try {
                    usage = queryMobileUsage(cycle[0], cycle[1], new ArrayList<HSAppMobileUsageInfo>());
                } catch (Exception e) {
                    usage = -1;
                }
                synchronized (AppUsageScanner.this) {
                    if (generation == scanGeneration) {
                        cycleUsage = usage;
                    }
                }
            }
        }, "MobileUsageScan").start();
    }

    /** Keeps the cycle usage up to date every half hour; now as well when immediately is set. */
    public void start(boolean immediately) {
        if (monitoring) {
            return;
        }
        monitoring = true;
        mainHandler.postDelayed(monitorTask, immediately ? 0 : MONITOR_INTERVAL);
    }

    public void stop() {
        monitoring = false;
        mainHandler.removeCallbacks(monitorTask);
    }

    /** Forgets the cycle usage measured so far. */
    public void reset() {
        cycleUsage = -1;
    }

    /** The mobile bytes of the current billing cycle, or -1 while unknown. */
    public long getCycleUsage() {
        return cycleUsage;
    }

    /** A new plan (billing day and monthly bytes) moves the cycle: measure it again. */
    public void refresh(int settleDay, long monthlyBytes) {
        reset();
        startScan();
    }

    private final Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            startScan();
            if (monitoring) {
                mainHandler.postDelayed(this, MONITOR_INTERVAL);
            }
        }
    };

    private long[] currentCycle() {
        long now = System.currentTimeMillis();
        android.support.v4.util.Pair<Long, Long> range = BillingCycleUtils.getCycleRange(now, 0, DataPlanPrefs.getSettleDate());
        return new long[]{range.first, range.second};
    }
}
