package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * Junk clean state for the rest of the app. "Recently cleaned" is one flag: set by a clean and
 * worked out again at each session start by SessionReceiver (setNeedScan), from the time since the
 * last clean. While it is set, opening junk clean shows the last clean result.
 */
public class JunkCleanUtils {
    public static final Preferences prefs = Preferences.get(HSApplication.c(), "optimizer_junk_clean");

    private static final String KEY_RECENTLY_CLEANED = "PREF_KEY_RECENTLY_CLEANED";
    private static final String KEY_SESSION_ID = "PREF_KEY_SESSION_ID";
    private static final String KEY_PENDING_CLEAN = "PREF_KEY_PENDING_CLEAN";

    /** Stores whether the last clean is recent; true means no new scan is needed yet. */
    public static void setNeedScan(boolean recentlyCleaned) {
        prefs.putBoolean(KEY_RECENTLY_CLEANED, recentlyCleaned);
    }

    public static boolean isRecentlyCleaned() {
        return prefs.getBoolean(KEY_RECENTLY_CLEANED, false);
    }

    /** The cache card shows only when the scan found app caches. */
    public static boolean shouldShowCacheCard() {
        JunkScanResult result = JunkScanner.getInstance().getScanResult();
        return result != null && result.getSizeInfo().cacheSize > 0;
    }

    public static long getLastCleanTime() {
        return prefs.getLong(JunkCleanRecord.KEY_LAST_CLEAN_TIME, 0L);
    }

    public static boolean hasScanResult() {
        return prefs.getBoolean(JunkCleanRecord.KEY_SCANNED, false);
    }

    /** The junk freed by the last clean, in bytes. */
    public static long getJunkSize() {
        return JunkCleanRecord.getLastCleanedSize();
    }

    public static int getCleanCount() {
        return prefs.getInt(JunkCleanRecord.KEY_CLEAN_COUNT, 0);
    }

    public static int getSessionId() {
        return prefs.getInt(KEY_SESSION_ID, -1);
    }

    public static void setSessionId(int sessionId) {
        prefs.putInt(KEY_SESSION_ID, sessionId);
    }

    public static boolean hasPendingClean() {
        return prefs.getBoolean(KEY_PENDING_CLEAN, false);
    }

    public static void setPendingClean(boolean pending) {
        prefs.putBoolean(KEY_PENDING_CLEAN, pending);
    }

    /** Scans and deletes all junk without a screen, then records the clean. */
    public static void runClean() {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JunkScanner.getInstance().addScanListener(new JunkScanner.ScanListener() {
                    @Override
                    public void onScanFinished(JunkScanResult result) {
                        JunkScanner.getInstance().removeScanListener(this);
                        JunkCleaner.cleanSystemJunks(result.getSystemJunks());
                        JunkCleaner.cleanCacheJunks(result.getCacheJunks());
                        JunkCleaner.cleanResidualJunks(result.getResidualJunks());
                        JunkCleaner.cleanApkJunks(result.getApkJunks());
                        long size = result.getSizeInfo().getTotalSize();
                        JunkCleanRecord.addCleanedSize(size);
                        JunkCleanRecord.resetCleanRecord();
                        JunkCleanRecord.setScanned(true);
                        JunkCleanRecord.setCleaned(true);
                        JunkCleanRecord.setLastCleanedSize(size);
                        JunkCleanRecord.saveLastCleanTime();
                    }

                    @Override
                    public void onScanProgress(JunkScanner.ScanProgress progress) {
                    }
                });
                JunkScanner.getInstance().startScan();
            }
        });
    }
}
