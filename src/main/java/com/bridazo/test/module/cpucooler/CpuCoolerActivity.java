package com.bridazo.test.module.cpucooler;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bridazo.test.HSAppCompatActivity;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * A CPU cooler screen: the cooler's theme, and a toolbar with its title whose up button closes
 * the screen.
 */
abstract class CpuCoolerActivity extends HSAppCompatActivity {

    @Override
    protected int getThemeRes() {
        return R.style.e_cpu_theme;
    }

    protected void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.e_cpu_title);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
