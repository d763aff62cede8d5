/*
 * Persists the user's data plan in the "optimizer_data_monitor" preferences as a monthly plan size
 * and a settle date. A stored plan of 0, which is also what is read when nothing was saved, counts
 * as no plan, and the settle date reads as 1 until one is set.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

public class DataPlanPrefs {

    public static void setSettleDate(int settleDate) {
        Preferences.get(HSApplication.c(), "optimizer_data_monitor").putInt("PREF_KEY_SETTLE_DATE", settleDate);
    }

    public static void setMonthlyPlan(long totalBytes) {
        Preferences.get(HSApplication.c(), "optimizer_data_monitor").putLong("PREF_KEY_MONTHLY_PLAN", totalBytes);
    }

    /**
     * Two separate writes, the plan first and then the date.
     */
    public static void setPlan(long totalBytes, int settleDate) {
        setMonthlyPlan(totalBytes);
        setSettleDate(settleDate);
    }

    public static boolean hasPlan() {
        return getMonthlyPlan() > 0;
    }

    public static long getMonthlyPlan() {
        return Preferences.get(HSApplication.c(), "optimizer_data_monitor").getLong("PREF_KEY_MONTHLY_PLAN", 0L);
    }

    public static int getSettleDate() {
        return Preferences.get(HSApplication.c(), "optimizer_data_monitor").getInt("PREF_KEY_SETTLE_DATE", 1);
    }
}
