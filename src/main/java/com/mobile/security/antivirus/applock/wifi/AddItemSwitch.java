package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;

import com.bridazo.test.module.setting.SettingProvider;
import com.ihs.device.permanent.PermanentService;

/**
 * The "General" row that switches the permanent service's ongoing notification. The service asks
 * for its notification when it is created, so the row starts it again.
 */
public class AddItemSwitch extends SettingSwitchItem {
    public AddItemSwitch() {
        super(R.string.i8b_foreground_notification);
    }

    @Override
    protected boolean isOn(Context context) {
        return SettingProvider.isForegroundNotificationEnabled(context);
    }

    @Override
    protected void setOn(Context context, boolean on) {
        SettingProvider.setForegroundNotificationEnabled(context, on);
        context.stopService(new Intent(context, PermanentService.class));
        ForegroundServiceManager.init();
    }
}
