package com.bridazo.test.module.chargingreport.recommendrule;

import android.os.Bundle;
import android.view.View;

import com.bridazo.test.module.donepage.DonePageActivity;
import com.bridazo.test.module.donepage.DonePageHeaderActivity;
import com.mobile.security.antivirus.applock.wifi.ChargingReportContentUtils;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * Done page that promotes the charging report instead of showing the card list. It shows the
 * finished module's titles and a button that turns the report on.
 */
public class PromoteChargingReportActivity extends DonePageHeaderActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_promote_charging_report);

        showHeader();

        findViewById(R.id.charging_promote_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargingReportContentUtils.onReportAccepted("DonePage");
                finish();
            }
        });

        logViewed(getIntent().getStringExtra(DonePageActivity.EXTRA_KEY_MODULE_NAME), "ChargingReport");
    }
}
