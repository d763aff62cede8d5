package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.module.setting.SettingLanguageActivity;

/** The "General" row that opens the language screen. */
public class AddItemNavigation extends SettingNavigationItem {
    public AddItemNavigation() {
        super(R.string.q_, SettingLanguageActivity.class);
    }
}
