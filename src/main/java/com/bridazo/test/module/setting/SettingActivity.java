package com.bridazo.test.module.setting;

import android.os.Bundle;

import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.SectionRegistry;

/**
 * The settings screen: the sections registered in SectionRegistry, each as a header followed by
 * its visible rows. The list is rebuilt on resume, so rows that appear or hide follow the state.
 */
public class SettingActivity extends SettingListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSettings(R.string.b_setting_title, SectionRegistry.getInstance().getSections());
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSettings();
        Analytics.logEvent("Settings_Page_Viewed");
    }
}
