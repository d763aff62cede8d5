/*
 * Offers to turn on the charging report in a dialog-themed screen. The enable button hands the
 * acceptance to ChargingReportContentUtils with a null placement and closes. The close button only
 * finishes.
 */
package com.bridazo.test.module.chargingreport.recommendrule;

import android.os.Bundle;
import android.view.View;

import com.bridazo.test.HSAppCompatActivity;
import com.mobile.security.antivirus.applock.wifi.ChargingReportContentUtils;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * Dialog-style alert that offers to turn on the charging report.
 */
public class ChargingReportAlertActivity extends HSAppCompatActivity {
    @Override
    public int getThemeRes() {
        return R.style.h_dialog_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_charging_alert);
        findViewById(R.id.charging_alert_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert's display is recorded without a placement, so is the click.
                ChargingReportContentUtils.onReportAccepted(null);
                finish();
            }
        });
        // Closing records nothing, so only the enable button ever reaches
        // ChargingReportContentUtils.
        findViewById(R.id.charging_alert_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
