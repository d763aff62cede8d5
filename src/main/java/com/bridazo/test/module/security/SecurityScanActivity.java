package com.bridazo.test.module.security;

import android.os.Bundle;

import com.bridazo.test.UpNavigationActivity;
import com.bridazo.test.module.security.view.SecurityScanView;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.SecurityScanController;

/**
 * The app scan screen. SecurityScanController does the work; the ball starts its idle animation
 * and the scan starts as if it had been tapped, once the ball has its size. The controller ends on the done page or on the result
 * screen and finishes this activity.
 */
public class SecurityScanActivity extends UpNavigationActivity {

    private SecurityScanController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_sec_activity_security_scan);
        setUpTintedToolbar(R.string.n6);

        controller = new SecurityScanController(this, findViewById(android.R.id.content));
        final SecurityScanView scanView = (SecurityScanView) findViewById(R.id.js);
        scanView.start();
        scanView.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    scanView.triggerTouchFeedback();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        controller.cancelScan();
        controller.resetScanView();
        super.onDestroy();
    }
}
