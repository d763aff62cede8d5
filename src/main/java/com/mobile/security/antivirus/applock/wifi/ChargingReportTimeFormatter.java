/*
 * Formats charging durations and clock-time ranges for the report. The day count goes through a
 * string resource with a marker prefix, so the day part can be cut out of the localized text when
 * it is zero.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

import java.util.Calendar;

public class ChargingReportTimeFormatter {
    public static String formatDuration(long millis) {
        // Splits millis into days, hours and minutes, dropping seconds. For example, 90,061,000 ms
        // is 1501 minutes, which gives 1 day, 1 hour and 1 minute.
        long minutes = millis / 1000 / 60;
        long m = minutes % 60;
        long hours = minutes / 60;
        long h = hours % 24;
        long day = hours / 24;

        // The marker is prepended to the day value so it can be found in the formatted text.
        String dhm = HSApplication.c().getString(R.string.ys, "1000500000" + day, String.valueOf(h), String.valueOf(m));
        if (day == 0) {
            for (int i = 0; i < dhm.length(); i++) {
                if (dhm.startsWith("1000", i)) {   // 出现了 1000500000 这个标记
                    // Walks back over digits just before the marker, then forward over the marker
                    // with its day digits and the non-digit gap up to the hour. That whole span is
                    // then removed.
                    int start = i - 1;
                    while (start >= 0 && isDigit(dhm.charAt(start))) {
                        start--;
                    }

                    // 掠过标记领先的数字
                    int end = i;
                    while (end < dhm.length() && isDigit(dhm.charAt(end))) {
                        end++;
                    }

                    // 掠过标记领先的数字到下一个数字之间的空格
                    while (end < dhm.length() && !isDigit(dhm.charAt(end))) {
                        end++;
                    }

                    dhm = dhm.substring(0, start + 1) + dhm.substring(end, dhm.length());
                    break;
                }
            }
        } else {
            // When days are present, only the marker is removed and the day number stays.
            dhm = dhm.replace("1000500000", "");
        }

        return dhm;
    }

    public static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    public static String formatTimeRange(long start, long end) {
        String startTime = formatTime(start);
        String endTime = formatTime(end);
        // Keeps both times on one line only when each is at most five characters, i.e. neither got
        // a date suffix.
        return startTime.length() <= 5 && endTime.length() <= 5 ?
                startTime + " - " + endTime : startTime + " -\n" + endTime;
    }

    private static String formatTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        StringBuilder builder = new StringBuilder();
        builder.append(calendar.get(Calendar.HOUR_OF_DAY))
                .append(":");

        int minute = calendar.get(Calendar.MINUTE);
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int today = now.get(Calendar.DAY_OF_MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // A month.day suffix is added when the day of month differs from today's. Calendar months
        // are zero-based, hence the +1.
        if (day != today) {
            builder.append("(")
                    .append(calendar.get(Calendar.MONTH) + 1).append(".")
                    .append(day).append(")");
        }

        return builder.toString();
    }
}
