/*
 * Shows the number passed in the EXTRA_KEY_NUMBER extra and lets the user confirm or cancel
 * reporting it. Confirming puts that one number on the block list, logs the confirmation, shows a
 * short toast and closes the screen. Cancelling closes it with nothing recorded.
 */
package com.bridazo.test.module.callassistant.callidlealert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bridazo.test.ExternalAppCompatActivity;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.BlockListManager;
import com.mobile.security.antivirus.applock.wifi.R;

import java.util.Collections;

/**
 * Reports the number of the last call as spam, from the alert after the call. A reported number is
 * put on the block list, so its next calls are ended.
 */
public class CallIdleReportExternalActivity extends ExternalAppCompatActivity {

    @Override
    protected int getThemeRes() {
        return R.style.o3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String number = getIntent().getStringExtra("EXTRA_KEY_NUMBER");
        // Null and empty both count as no number. The screen closes before any layout is set, and
        // the return keeps the listeners below from being attached to views that were never
        // inflated.
        if (TextUtils.isEmpty(number)) {
            finish();
            return;
        }
        setContentView(R.layout.i7_call_report);
        ((TextView) findViewById(R.id.i7_report_number)).setText(number);
        findViewById(R.id.i7_report_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call takes a list, so the single number is wrapped in a one-element list.
                BlockListManager.addNumbers(Collections.singletonList(number));
                Analytics.logEvent("CallAss_Report_Confirmed");
                Toast.makeText(getApplicationContext(), R.string.i7_report_done, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        findViewById(R.id.i7_report_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
