package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

import java.util.Calendar;

/**
 * Whether a new vital notification lights up the screen while the smart locker shows: a switch
 * (off until the user turns it on) and the daily hours it applies, 8:00 to 22:00.
 */
public class WakeScheduler {

    private static final String PREF_FILE = "optimizer_smart_locker";
    private static final String KEY_ENABLED = "PREF_KEY_WAKE_SCREEN_ENABLED";

    public static class Schedule {
        private final int startMinute;
        private final int endMinute;

        Schedule(int startMinute, int endMinute) {
            this.startMinute = startMinute;
            this.endMinute = endMinute;
        }

        /** Whether the time of day of millis falls in [start, end). */
        public boolean isInTime(long millis) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            return minute >= startMinute && minute < endMinute;
        }
    }

    private static final Schedule SCHEDULE = new Schedule(8 * 60, 22 * 60);

    public static boolean isEnabled() {
        return Preferences.get(HSApplication.c(), PREF_FILE).getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        Preferences.get(HSApplication.c(), PREF_FILE).putBoolean(KEY_ENABLED, enabled);
    }

    public static Schedule getSchedule() {
        return SCHEDULE;
    }
}
