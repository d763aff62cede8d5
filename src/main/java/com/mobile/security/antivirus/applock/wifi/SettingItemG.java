/*
 * A switch row that reads and writes SettingProvider's smart locker flag; ScreenOffRule checks the
 * same flag when the screen turns off.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.bridazo.test.module.setting.SettingProvider;

/** The "Charging" row that switches the smart locker. */
public class SettingItemG extends SettingSwitchItem {
    public SettingItemG() {
        super(R.string.db);
    }

    @Override
    protected boolean isOn(Context context) {
        return SettingProvider.isSmartLockerEnabled(context);
    }

    @Override
    protected void setOn(Context context, boolean on) {
        SettingProvider.setSmartLockerEnabled(context, on);
    }
}
