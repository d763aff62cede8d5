/*
 * Unit tests of the charge status, the time estimate and the two text formatters, using
 * ChargingReportManager's own thresholds. In these calls the second and fourth arguments serve as
 * start and end levels, the third as the end time, and the fifth as the time full was reached. The
 * status codes asserted are 0 for slow, 1 for over-charged and 2 for neither.
 */
package com.bridazo.test.module.chargingreport;

import static org.junit.Assert.assertEquals;

import com.mobile.security.antivirus.applock.wifi.ChargingReport;
import com.mobile.security.antivirus.applock.wifi.ChargingReportManager;
import com.mobile.security.antivirus.applock.wifi.ChargingReportTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ChargingReportRulesTest {

    /**
     * Milliseconds in a minute.
     */
    private static final long MIN = 60_000L;

    /**
     * Takes the thresholds from ChargingReportManager, so these cases follow whatever values it
     * returns.
     */
    private static int status(ChargingReport report) {
        return report.getChargeStatus(ChargingReportManager.getOverChargeThresholdMillis(),
                ChargingReportManager.getSlowThresholdPerPercentMillis());
    }

    @Test
    public void chargeStateFollowsThresholds() {
        // Over-charge: plugged more than 15 minutes after getting full; exactly 15 is not.
        assertEquals(1, status(new ChargingReport(0, 20, 120 * MIN, 100, 104 * MIN)));
        // 120 − 105 = 15 minutes past full is not yet over-charge, while 120 − 104 = 16 minutes
        // is.
        assertEquals(2, status(new ChargingReport(0, 20, 120 * MIN, 100, 105 * MIN)));
        // Slow: more than 3 minutes per percent; exactly 3 is not.
        assertEquals(0, status(new ChargingReport(0, 40, 31 * MIN, 50, 0)));
        // 10% in 31 minutes is 3.1 minutes per percent, which is slow; 10% in 30 minutes is
        // exactly 3, which is not.
        assertEquals(2, status(new ChargingReport(0, 40, 30 * MIN, 50, 0)));
        // No level gained: not counted as slow.
        assertEquals(2, status(new ChargingReport(0, 40, 30 * MIN, 40, 0)));
    }

    @Test
    public void estimateFollowsThePaceAndIsZeroWhenUnknown() {
        // 40% to 50% in 20 minutes is 2 minutes per percent, so the 50% left takes 100 minutes.
        assertEquals(100 * MIN, new ChargingReport(0, 40, 20 * MIN, 50, 0).getEstimatedTime());
        // The charge has reached 100%, so nothing is left to estimate.
        assertEquals(0, new ChargingReport(0, 90, 20 * MIN, 100, 0).getEstimatedTime());
        // No level gained means no pace, so the estimate is 0.
        assertEquals(0, new ChargingReport(0, 50, 20 * MIN, 50, 0).getEstimatedTime());
    }

    @Test
    public void durationDropsAZeroDay() {
        // 61 minutes gives "1h 1min" with no day part.
        assertEquals("1h 1min", ChargingReportTimeFormatter.formatDuration(61 * MIN));
        // 59,999 ms is under a minute and truncates to "0h 0min".
        assertEquals("0h 0min", ChargingReportTimeFormatter.formatDuration(59_999));
        // 90,061,000 ms is one day of 86,400,000 plus 3,661,000, which is 1 h 1 min 1 s; the
        // seconds are dropped.
        assertEquals("1d 1h 1min", ChargingReportTimeFormatter.formatDuration(90_061_000));
    }

    @Test
    public void timeRangeMarksAnotherDayAndWraps() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 9);
        today.set(Calendar.MINUTE, 5);
        // The start is today at 9:05 local time; the seconds and milliseconds carried over from
        // now do not show in the output.
        long start = today.getTimeInMillis();
        // 85 minutes after 9:05 falls on the same day at 10:30, so no date mark appears.
        assertEquals("9:05 - 10:30", ChargingReportTimeFormatter.formatTimeRange(start, start + 85 * MIN));

        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // A start on another day gets a "(month.day)" mark; Calendar.MONTH counts from zero, hence
        // the + 1. The end then goes on a new line.
        String mark = "(" + (yesterday.get(Calendar.MONTH) + 1) + "." + yesterday.get(Calendar.DAY_OF_MONTH) + ")";
        assertEquals("9:05" + mark + " -\n9:05", ChargingReportTimeFormatter.formatTimeRange(yesterday.getTimeInMillis(), start));
    }
}
