package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.bridazo.test.module.setting.SettingProvider;

/** The "Cleaning" row that shows temperatures in Celsius (on) or Fahrenheit (off). */
public class CleanupItemB extends SettingSwitchItem {
    public CleanupItemB() {
        super(R.string.i8b_temperature_celsius);
    }

    @Override
    protected boolean isOn(Context context) {
        return SettingProvider.isCelsiusUnit(context);
    }

    @Override
    protected void setOn(Context context, boolean on) {
        SettingProvider.setCelsiusUnit(context, on);
    }
}
