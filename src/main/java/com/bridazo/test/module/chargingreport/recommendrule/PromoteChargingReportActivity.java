package com.bridazo.test.module.chargingreport.recommendrule;

import android.os.Bundle;
import android.view.View;

import com.bridazo.test.module.donepage.recommendrule.donepage.DonePageContentBaseActivity;
import com.mobile.security.antivirus.applock.wifi.ChargingReportContentUtils;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * Done page that promotes the charging report instead of showing the card list. It shows the
 * finished module's titles and a button that turns the report on.
 */
public class PromoteChargingReportActivity extends DonePageContentBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_promote_charging_report);

        showHead();

        findViewById(R.id.charging_promote_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargingReportContentUtils.onReportAccepted("DonePage");
                finish();
            }
        });

        logViewed();
    }

    @Override
    protected String getContentName() {
        return "ChargingReport";
    }
}
