package com.bridazo.test.module.security;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.security.view.SecurityScanView;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.SecurityScanController;

/**
 * The app scan screen. SecurityScanController does the work; the ball starts its idle animation
 * and the scan starts as if it had been tapped, once the ball has its size. The controller ends on the done page or on the result
 * screen and finishes this activity.
 */
public class SecurityScanActivity extends HSAppCompatActivity {

    private SecurityScanController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.f_sec_activity_security_scan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.kq));
        toolbar.setTitle(getString(R.string.n6));
        Drawable upArrow = VectorDrawableCompat.create(getResources(), R.drawable.cy, null);
        upArrow.setColorFilter(getResources().getColor(R.color.kq), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(upArrow);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        controller.cancelScan();
        controller.resetScanView();
        super.onDestroy();
    }
}
