package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.module.setting.SettingNotificationActivity;

/** The "General" row that opens the notification switches. */
public class AddItemToggle extends SettingNavigationItem {
    public AddItemToggle() {
        super(R.string.i8b_notification_title, SettingNotificationActivity.class);
    }
}
