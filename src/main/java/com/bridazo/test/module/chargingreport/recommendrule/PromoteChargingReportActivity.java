package com.bridazo.test.module.chargingreport.recommendrule;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bridazo.test.HSAppCompatActivity;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.ChargingReportContentUtils;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;

/**
 * Done page that promotes the charging report instead of showing the card list. It shows the
 * finished module's titles and a button that turns the report on.
 */
public class PromoteChargingReportActivity extends HSAppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_promote_charging_report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("EXTRA_KEY_TOOLBAR_TITLE"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setLabel((TextView) findViewById(R.id.done_label_title), getIntent().getCharSequenceExtra("EXTRA_KEY_LABEL_TITLE"));
        setLabel((TextView) findViewById(R.id.done_label_subtitle), getIntent().getCharSequenceExtra("EXTRA_KEY_LABEL_SUBTITLE"));

        findViewById(R.id.charging_promote_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargingReportContentUtils.onReportAccepted("DonePage");
                finish();
            }
        });

        Analytics.logEvent("DonePage_Viewed", "Entrance", getIntent().getStringExtra("EXTRA_KEY_MODULE_NAME"),
                "Content", "ChargingReport", "origin", getIntent().getStringExtra("EXTRA_KEY_ORIGIN"));
        ScreenReporter.recordView();
    }

    private static void setLabel(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Analytics.logEvent("DonePage_BackBtn_Clicked");
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
