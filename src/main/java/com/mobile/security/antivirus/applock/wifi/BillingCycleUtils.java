/*
 * Computes monthly billing-cycle boundaries that start at local midnight on a chosen day of the
 * month, clamped to that month's length. getNextCycleStart and getPrevCycleStart find the nearest
 * boundary after or before a time, and getCycleRange chains them to step back whole cycles.
 * formatDate renders a time as year/month/day.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.support.v4.util.Pair;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class BillingCycleUtils {

    public static long getNextCycleStart(long time, int cycleDay) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(time);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);

        cal.getTimeInMillis();
        // Days past the month's end are clamped, so cycle day 31 in a 28-day month lands on the
        // 28th.
        cal.set(Calendar.DAY_OF_MONTH, Math.min(cycleDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (cal.getTimeInMillis() <= time) {
            // Cycle day of the current month has already been reached
            cal.add(Calendar.MONTH, 1);
            // Clamping again after the month shift restores a day that was cut short: at noon on
            // the 28th of a 28-day month with cycle day 31, that day's boundary is already past,
            // the shift lands on the 28th of the next month, and this line moves it to the 31st.
            cal.set(Calendar.DAY_OF_MONTH, Math.min(cycleDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return cal.getTimeInMillis();
    }

    /**
     * Returns the first and last millisecond of a cycle. recentNth 0 is the cycle containing now,
     * and each further step goes one cycle back, using the old start minus 1 ms as the new end.
     * Example: with cycle day 15 and now on the 20th, the range runs from the 15th of this month
     * to the end of the 14th of next month; recentNth 1 gives the 15th of last month to the end of
     * the 14th of this month.
     */
    public static Pair<Long, Long> getCycleRange(long now, int recentNth, int cycleDay) {
        long end = getPrevCycleStart(now, cycleDay);
        long start =  getNextCycleStart(now, cycleDay) - 1; // last millsec of current cycle

        for (int i = 0; i < recentNth; i++) {
            start = end - 1;
            end = getPrevCycleStart(end, cycleDay);
        }
        return new Pair<>(end, start);
    }

    public static String formatDate(long time) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(time);
        // Calendar months count from zero, hence the +1; fields are not zero-padded.
        return cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH);
    }

    public static long getPrevCycleStart(long time, int cycleDay) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(time);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);

        cal.get(Calendar.MILLISECOND);
        cal.set(Calendar.DAY_OF_MONTH, Math.min(cycleDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Because of >=, a time exactly at a boundary's midnight returns the boundary one month
        // earlier, so when getCycleRange passes in a cycle start, this steps back a whole cycle
        // instead of returning the same instant.
        if (cal.getTimeInMillis() >= time) {
            // Cycle day has not passed yet in the current month
            cal.add(Calendar.MONTH, -1);
            cal.set(Calendar.DAY_OF_MONTH, Math.min(cycleDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return cal.getTimeInMillis();
    }
}
