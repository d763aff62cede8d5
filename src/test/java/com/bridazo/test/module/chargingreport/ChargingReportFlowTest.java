/*
 * Every scenario feeds ChargingReportManager the same pairs of events, a sticky battery intent
 * followed by a power connected or disconnected broadcast. It then advances the main looper's
 * clock, so times and rates come out of the looper and not the wall clock. Finished activities are
 * cleared before the trigger, so the assertion sees only what the unlock or screen-off started.
 */
package com.bridazo.test.module.chargingreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.bridazo.test.module.Device;
import com.bridazo.test.module.chargingreport.recommendrule.ChargingReportAlertActivity;
import com.bridazo.test.module.setting.ChargingReportSettingActivity;
import com.bridazo.test.module.setting.SettingProvider;
import com.mobile.security.antivirus.applock.wifi.ChargingReportManager;
import com.mobile.security.antivirus.applock.wifi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A charge followed through the battery broadcasts, in the :work process where the charging modules
 * are registered, ends in the report screen (on unlock or screen off), which shows the charge's
 * period, the level gained and its state; with the report off, plugging in offers it.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that its clock is the one the looper advances.
@Config(instrumentedPackages = "com.mobile.security.antivirus.applock.wifi.ChargingReportManager")
public class ChargingReportFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The sticky battery intent goes out before the power broadcast, so receivers that read the
     * sticky state on connect or disconnect see the new level; the trailing idle runs them.
     */
    private void battery(int level, boolean plugged) {
        app.sendStickyBroadcast(Device.battery(level, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
        app.sendBroadcast(new Intent(plugged ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED)
                .setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffWhileChargingShowsTheReportScreen() {
        SettingProvider.setChargingReportEnabled(app, true);
        // The work process starts before the manager instance is first fetched.
        Device.startWorkProcess();
        ChargingReportManager.getInstance();
        // Moves past the 30-minute spacing between reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        battery(90, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(40));
        // A full status at 100% gives the charge a moment of becoming full.
        app.sendStickyBroadcast(Device.battery(100, BatteryManager.BATTERY_PLUGGED_AC)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        battery(100, true);
        // Clears whatever plugging in started, so only the screen-off outcome is checked.
        shadowOf(app).clearNextStartedActivities();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewChargingReportActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pluggingInWhileTheReportIsOffShowsItsAlert() {
        Device.startWorkProcess();
        battery(40, true);
        assertEquals(ChargingReportAlertActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unplugThenUnlockShowsTheReportScreen() {
        SettingProvider.setChargingReportEnabled(app, true);
        // The battery is unplugged at 50% before the work process starts.
        battery(50, false);
        Device.startWorkProcess();
        ChargingReportManager.getInstance();
        // Reports come at most every 30 minutes, counted from the clock's start here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        battery(40, true);
        // 5% in 20 minutes: 240 s per percent, slower than the 180 s threshold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        battery(45, false);
        shadowOf(app).clearNextStartedActivities();

        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NewChargingReportActivity.class.getName(), started.getComponent().getClassName());

        NewChargingReportActivity report = Robolectric.buildActivity(NewChargingReportActivity.class, started).setup().get();
        // From 40% to 45% in 20 minutes is 4 minutes per percent; the 55% left to full then takes
        // 220 minutes, shown as "3h 40min", and R.string.yv is the state text expected for this
        // slow charge.
        assertEquals(app.getString(R.string.yv), ((TextView) report.findViewById(R.id.a9h)).getText().toString());
        assertEquals("5%", ((TextView) report.findViewById(R.id.a8s)).getText().toString());
        assertEquals("3h 40min", ((TextView) report.findViewById(R.id.a9i)).getText().toString());

        // The buttons work once the card has slid in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // R.id.a94 opens the charging report settings.
        report.findViewById(R.id.a94).performClick();
        assertEquals(ChargingReportSettingActivity.class.getName(),
                shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }
}
