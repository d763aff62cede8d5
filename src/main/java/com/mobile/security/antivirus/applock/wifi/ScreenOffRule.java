package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;

import com.bridazo.test.module.setting.SettingProvider;
import com.bridazo.test.module.smartlocker.locker.screen.SmartLockerActivity;

/**
 * Content rule for content shown when the screen turns off: the lock screen. It opens as the
 * charging screen (EXTRA_START_TYPE 1) while charging with the charging screen on, otherwise as the
 * smart locker (2) when that is on. For other placements it keeps ContentRule's answers: never
 * available, nothing created.
 */
public class ScreenOffRule implements ContentRule {

    @Override
    public String getName() {
        return "ScreenOff";
    }

    @Override
    public void onScreenOff(Context context) {
        int startType;
        if (BatteryMonitor.getInstance().isCharging() && SettingProvider.isChargingScreenEnabled(context)) {
            startType = 1;
        } else if (SettingProvider.isSmartLockerEnabled(context)) {
            startType = 2;
        } else {
            return;
        }
        context.startActivity(new Intent(context, SmartLockerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("EXTRA_START_TYPE", startType));
    }
}
