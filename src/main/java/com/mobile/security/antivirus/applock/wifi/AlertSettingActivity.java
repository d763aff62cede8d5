/*
 * Builds the alert settings page once, on creation: one section with two switch-row factories is
 * handed to the base list screen along with the page title.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Bundle;

import com.bridazo.test.module.setting.SettingListActivity;

import java.util.Collections;

/**
 * The alert settings page: the switches of the app install and uninstall alerts.
 */
public class AlertSettingActivity extends SettingListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first, as Android requires of every onCreate override.
        super.onCreate(savedInstanceState);
        SettingSection section = new SettingSection(R.string.hb, false);
        section.addItem(new AppInstallSettingItemFactory());
        section.addItem(new AppUninstallSettingItemFactory());
        // Rows appear in the order they were added: install, then uninstall.
        showSettings(R.string.b_alert_setting_title, Collections.singletonList(section));
    }
}
