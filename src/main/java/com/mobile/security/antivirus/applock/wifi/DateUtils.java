/*
 * Tells whether two instants fall on the same calendar day in the device's default time zone, by
 * comparing year and day of year.
 */
package com.mobile.security.antivirus.applock.wifi;

import java.util.Calendar;

/**
 * Calendar-day comparisons in the device's time zone.
 */
public class DateUtils {

    public static boolean isSameDay(long firstMillis, long secondMillis) {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(firstMillis);
        Calendar second = Calendar.getInstance();
        second.setTimeInMillis(secondMillis);
        // Both fields must match: day 10 of two different years would otherwise count as the same
        // day.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }
}
