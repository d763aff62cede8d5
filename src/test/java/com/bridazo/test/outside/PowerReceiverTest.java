/*
 * Checks that BatteryMonitorReceiver is registered for ACTION_POWER_CONNECTED both in the manifest
 * and at run time. It then checks that the power broadcasts move BatteryMonitor between not
 * charging and charging, taking the level from the sticky battery state.
 */
package com.bridazo.test.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.bridazo.test.module.Device;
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

    @Test
    public void powerConnectedUpdatesTheMonitor() {
        Application app = RuntimeEnvironment.getApplication();
        int registered = 0;
        // Only receivers of that class whose filter lists the connected action are counted.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof BatteryMonitorReceiver
                    && wrapper.intentFilter.hasAction(Intent.ACTION_POWER_CONNECTED)) {
                registered++;
            }
        }
        assertEquals("registered by the manifest and at run time", 2, registered);

        // A battery state with plugged 0 and the disconnected broadcast leave the monitor not
        // charging, the starting point for the charge check.
        app.sendStickyBroadcast(Device.battery(40, 0));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        // Broadcasts are delivered on the main looper, so it is idled before the monitor is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(BatteryMonitor.getInstance().isCharging());

        // The battery state changes; only the power broadcast tells the monitor.
        app.sendStickyBroadcast(Device.battery(40, BatteryManager.BATTERY_PLUGGED_AC));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BatteryMonitor.getInstance().isCharging());
        // 40 is the level of the sticky state sent before the connected broadcast.
        assertEquals(40, BatteryMonitor.getInstance().getBatteryLevel());
    }
}
