/*
 * Receives system broadcasts for power connect and disconnect and forwards each one to the
 * BatteryMonitor singleton. Any other action is logged and ignored.
 */
package com.bridazo.test.module.batterymonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.BatteryMonitor;

public class BatteryMonitorReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is dropped before any of its fields are read.
        if (intent == null) {
            return;
        }
        
        // This check stops a null action from reaching the String switch, which would throw a
        // NullPointerException on null. Empty actions are skipped too.
        if (!TextUtils.isEmpty(intent.getAction())) {
            Logger.debug("BatteryMonitorReceiver", "onReceive() intent.getAction() = " + intent.getAction());
            // Only the two power actions reach BatteryMonitor. Other actions are logged above but
            // change nothing.
            switch (intent.getAction()) {
                case Intent.ACTION_POWER_DISCONNECTED:
                    BatteryMonitor.getInstance().onPowerDisconnected();
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    BatteryMonitor.getInstance().onPowerConnected();
                    break;
                default:
                    break;
            }
        }
    }
}
