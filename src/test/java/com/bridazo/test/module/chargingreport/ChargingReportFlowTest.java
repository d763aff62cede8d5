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
import com.bridazo.test.module.setting.ChargingReportSettingActivity;
import com.bridazo.test.module.setting.SettingProvider;
import com.mobile.security.antivirus.applock.wifi.ChargingReportManager;
import com.mobile.security.antivirus.applock.wifi.ChargingReportTrigger;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.UserPresentCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * A charge followed through the battery broadcasts ends in the report screen, which shows the
 * charge's period, the level gained and its state.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that its clock is the one the looper advances.
@Config(instrumentedPackages = "com.mobile.security.antivirus.applock.wifi.ChargingReportManager")
public class ChargingReportFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void battery(int level, boolean plugged) {
        app.sendStickyBroadcast(Device.battery(level, plugged ? BatteryManager.BATTERY_PLUGGED_AC : 0));
        app.sendBroadcast(new Intent(plugged ? Intent.ACTION_POWER_CONNECTED : Intent.ACTION_POWER_DISCONNECTED)
                .setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void slowChargeEndsInReportScreen() {
        SettingProvider.setChargingReportEnabled(app, true);
        battery(50, false);
        ChargingReportManager.getInstance();
        // Reports come at most every 30 minutes, counted from the clock's start here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        battery(40, true);
        // 5% in 20 minutes: 240 s per percent, slower than the 180 s threshold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        battery(45, false);

        ChargingReportTrigger trigger = new ChargingReportTrigger();
        final boolean[] eligible = new boolean[1];
        trigger.checkEligibility((UserPresentCallback) result -> eligible[0] = result);
        assertEquals(true, eligible[0]);
        trigger.onUserPresent();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NewChargingReportActivity.class.getName(), started.getComponent().getClassName());

        NewChargingReportActivity report = Robolectric.buildActivity(NewChargingReportActivity.class, started).setup().get();
        assertEquals(app.getString(R.string.yv), ((TextView) report.findViewById(R.id.a9h)).getText().toString());
        assertEquals("5%", ((TextView) report.findViewById(R.id.a8s)).getText().toString());
        assertEquals("3h 40min", ((TextView) report.findViewById(R.id.a9i)).getText().toString());

        // The buttons work once the card has slid in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        report.findViewById(R.id.a94).performClick();
        assertEquals(ChargingReportSettingActivity.class.getName(),
                shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }
}
