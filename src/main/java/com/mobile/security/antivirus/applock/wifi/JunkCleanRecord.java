package com.mobile.security.antivirus.applock.wifi;

/**
 * The record of the junk cleans, in "optimizer_junk_clean": the last run (scanned, cleaned, size
 * freed), the time of the last clean, and the total freed and number of cleans so far.
 */
public class JunkCleanRecord {
    static final String KEY_SCANNED = "PREF_KEY_SCANNED";
    static final String KEY_CLEANED = "PREF_KEY_CLEANED";
    static final String KEY_LAST_CLEANED_SIZE = "PREF_KEY_LAST_CLEANED_SIZE";
    static final String KEY_LAST_CLEAN_TIME = "PREF_KEY_LAST_CLEAN_TIME";
    static final String KEY_TOTAL_CLEANED_SIZE = "PREF_KEY_TOTAL_CLEANED_SIZE";
    static final String KEY_CLEAN_COUNT = "PREF_KEY_CLEAN_COUNT";

    /** Clears the record of the last run before a new one is written. */
    public static void resetCleanRecord() {
        setScanned(false);
        setCleaned(false);
        setLastCleanedSize(0);
    }

    public static void setScanned(boolean scanned) {
        JunkCleanUtils.prefs.putBoolean(KEY_SCANNED, scanned);
    }

    public static void setCleaned(boolean cleaned) {
        JunkCleanUtils.prefs.putBoolean(KEY_CLEANED, cleaned);
    }

    public static void setLastCleanedSize(long size) {
        JunkCleanUtils.prefs.putLong(KEY_LAST_CLEANED_SIZE, size);
    }

    public static long getLastCleanedSize() {
        return JunkCleanUtils.prefs.getLong(KEY_LAST_CLEANED_SIZE, 0L);
    }

    /** Adds a clean that freed size bytes to the totals. */
    public static void addCleanedSize(long size) {
        JunkCleanUtils.prefs.putLong(KEY_TOTAL_CLEANED_SIZE, JunkCleanUtils.prefs.getLong(KEY_TOTAL_CLEANED_SIZE, 0L) + size);
        JunkCleanUtils.prefs.putInt(KEY_CLEAN_COUNT, JunkCleanUtils.prefs.getInt(KEY_CLEAN_COUNT, 0) + 1);
    }

    /** Stamps the clean time; the device counts as recently cleaned from now on. */
    public static void saveLastCleanTime() {
        JunkCleanUtils.prefs.putLong(KEY_LAST_CLEAN_TIME, System.currentTimeMillis());
        JunkCleanUtils.setNeedScan(true);
    }
}
