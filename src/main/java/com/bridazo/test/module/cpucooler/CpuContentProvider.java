package com.bridazo.test.module.cpucooler;

import android.content.Context;
import android.content.SharedPreferences;

import com.ihs.app.framework.HSApplication;

/**
 * The CPU cooler's record, kept in preferences: when the CPU was last cooled and how often. A
 * cool counts as fresh for ten minutes; during that time the cooler shows the thermometer
 * instead of cooling again.
 */
public class CpuContentProvider {

    private static final String PREFS_NAME = "optimizer_cpu_cooler";
    private static final String PREF_KEY_LAST_COOL_TIME = "PREF_KEY_LAST_COOL_TIME";
    private static final String PREF_KEY_COOL_COUNT = "PREF_KEY_COOL_COUNT";
    private static final long COOLED_PERIOD = 10 * 60 * 1000;

    private static SharedPreferences prefs() {
        return HSApplication.c().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Called when a cooling run has finished. */
    public static void recordCool() {
        prefs().edit()
                .putLong(PREF_KEY_LAST_COOL_TIME, System.currentTimeMillis())
                .putInt(PREF_KEY_COOL_COUNT, getCoolCount() + 1)
                .apply();
    }

    public static long getLastCoolTime() {
        return prefs().getLong(PREF_KEY_LAST_COOL_TIME, 0);
    }

    public static int getCoolCount() {
        return prefs().getInt(PREF_KEY_COOL_COUNT, 0);
    }

    public static boolean hasCoolRecord() {
        return getCoolCount() > 0;
    }

    public static boolean isCpuCooled() {
        long sinceLastCool = System.currentTimeMillis() - getLastCoolTime();
        return getLastCoolTime() > 0 && sinceLastCool >= 0 && sinceLastCool < COOLED_PERIOD;
    }
}
