package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.bridazo.test.module.setting.SettingProvider;

/** The "Cleaning" row that switches the offer to delete an app's installation package once it is installed. */
public class CleanupItemA extends SettingSwitchItem {
    public CleanupItemA() {
        super(R.string.i8b_installed_apk_deletion);
    }

    @Override
    protected boolean isOn(Context context) {
        return SettingProvider.isInstalledApkDeletionEnabled(context);
    }

    @Override
    protected void setOn(Context context, boolean on) {
        SettingProvider.setInstalledApkDeletionEnabled(context, on);
    }
}
