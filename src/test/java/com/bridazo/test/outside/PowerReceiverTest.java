package com.bridazo.test.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.bridazo.test.module.batterymonitor.BatteryMonitorReceiver;
import com.mobile.security.antivirus.applock.wifi.BatteryMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** Job 2: plugging the charger in reaches BatteryMonitor through BatteryMonitorReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PowerReceiverTest {

    private static Intent battery(int plugged) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_STATUS, plugged != 0
                        ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
    }

    @Test
    public void powerConnectedUpdatesTheMonitor() {
        Application app = RuntimeEnvironment.getApplication();
        int registered = 0;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof BatteryMonitorReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_POWER_CONNECTED)) {
                registered++;
            }
        }
        assertEquals("registered by the manifest and at run time", 2, registered);

        app.sendStickyBroadcast(battery(0));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BatteryMonitor.getInstance().isCharging());

        // The battery state changes; only the power broadcast tells the monitor.
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_PLUGGED_AC));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BatteryMonitor.getInstance().isCharging());
        assertEquals(40, BatteryMonitor.getInstance().getBatteryLevel());
    }
}
