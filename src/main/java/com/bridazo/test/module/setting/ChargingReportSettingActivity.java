/*
 * Shows one switch bound to SettingProvider's charging report setting: it starts from the stored
 * value and writes each change back. A tap anywhere on the row toggles the switch, which fires the
 * same change listener.
 */
package com.bridazo.test.module.setting;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.bridazo.test.UpNavigationActivity;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * Settings of the charging report: one switch that turns the report on or off.
 */
public class ChargingReportSettingActivity extends UpNavigationActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_charging_report_setting);

        setUpToolbar(R.string.yx);

        final SwitchCompat reportSwitch = (SwitchCompat) findViewById(R.id.charging_report_switch);
        // Set before the listener is attached, so loading the stored value does not write it back.
        reportSwitch.setChecked(SettingProvider.isChargingReportEnabled(this));
        reportSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingProvider.setChargingReportEnabled(ChargingReportSettingActivity.this, isChecked);
            }
        });
        findViewById(R.id.charging_report_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportSwitch.toggle();
            }
        });
    }
}
