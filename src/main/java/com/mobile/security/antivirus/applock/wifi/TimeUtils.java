package com.mobile.security.antivirus.applock.wifi;

/**
 * Time spans for display.
 */
public class TimeUtils {

    /** Whole hours from the given time until now. */
    public static int getHoursSince(long time) {
        return (int) ((System.currentTimeMillis() - time) / (60 * 60 * 1000L));
    }
}
