/*
 * Robolectric tests of two locker rules that depend on device state read when the locker is built.
 * The wifi icon follows whether wifi is enabled. The memory tip's daily count, kept in the
 * optimizer_smart_locker preferences, rises to two and starts over the next day. Each check builds
 * a fresh locker through startLocker, so it sees the state set just before it.
 */
package com.bridazo.test.module.smartlocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.bridazo.test.module.smartlocker.locker.screen.SmartLockerActivity;
import com.mobile.security.antivirus.applock.wifi.Preferences;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SmartLockerRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SmartLockerActivity startLocker() {
        SmartLockerActivity locker = Robolectric.buildActivity(SmartLockerActivity.class).setup().get();
        // Idling runs what setup posted to the main looper, so the views and the preference count
        // are updated before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return locker;
    }

    @Test
    public void wifiIconFollowsTheConnection() {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // A connection at -45 dBm is reported; only the enabled flag changes between the two
        // starts.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-45);
        shadowOf(wifiManager).setConnectionInfo(info);
        wifiManager.setWifiEnabled(true);
        assertEquals(View.VISIBLE, startLocker().findViewById(R.id.ax9).getVisibility());

        wifiManager.setWifiEnabled(false);
        assertEquals(View.GONE, startLocker().findViewById(R.id.ax9).getVisibility());
    }

    /**
     * The memory tip counts its showings in a day: ShowTextTimes, two, at most (6 hours apart), and
     * the count starts again the next day.
     */
    @Test
    @Config(instrumentedPackages = {"com.bridazo.test.module.smartlocker", "com.mobile.security.antivirus.applock.wifi.DateUtils"})
    public void memoryTipCountGrowsDuringADayAndRestartsTheNext() {
        TimeZone zone = TimeZone.getDefault();
        // Fixes where midnight falls on the simulated clock. The old default is restored in
        // finally, so later tests keep their zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            // Memory use stays at 3200 of 4000 for every start in the loop.
            memory.availMem = 800L;
            memory.totalMem = 4_000L;
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);

            // From 0:30 on the second day of the clock, every 6 hours and a minute.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(24 * 60 + 30));
            // Starts fall at 0:30, 6:31, 12:32 and 18:33 of one day and 0:34 of the next. The
            // count reaches two, stays there for the third and fourth starts, and is back to one
            // after midnight.
            int[] expectedCounts = {1, 2, 2, 2, 1};
            for (int i = 0; i < expectedCounts.length; i++) {
                startLocker();
                assertEquals("start " + i, expectedCounts[i], Preferences.get(app, "optimizer_smart_locker")
                        .getInt("PREF_KEY_MEMORY_SHOW_IN_SINGLE_DAY_COUNT", 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6 * 60 + 1));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
