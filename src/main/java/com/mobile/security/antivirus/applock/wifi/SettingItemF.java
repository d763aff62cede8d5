package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.bridazo.test.module.setting.SettingProvider;

/** The "Charging" row that switches the charging screen shown over the lock screen while charging. */
public class SettingItemF extends SettingSwitchItem {
    public SettingItemF() {
        super(R.string.i8b_charging_screen);
    }

    @Override
    protected boolean isOn(Context context) {
        return SettingProvider.isChargingScreenEnabled(context);
    }

    @Override
    protected void setOn(Context context, boolean on) {
        SettingProvider.setChargingScreenEnabled(context, on, 0);
    }
}
