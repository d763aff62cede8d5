/*
 * Shows the names of the apps passed in EXTRA_KEY_APP_LIST, one per line. AppNameResolver turns
 * each package name into an app name, and the package name is used when it gives null; a missing
 * extra leaves the text empty.
 */
package com.bridazo.test.module.security.securityreport;

import android.os.Bundle;
import android.widget.TextView;

import com.bridazo.test.UpNavigationActivity;
import com.mobile.security.antivirus.applock.wifi.AppNameResolver;
import com.mobile.security.antivirus.applock.wifi.R;

import java.util.ArrayList;

/**
 * Opened from the security report notification: lists the newly installed apps that were checked
 * and found safe (extra "EXTRA_KEY_APP_LIST", their package names).
 */
public class SecurityReportActivity extends UpNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_security_report);
        setUpToolbar(R.string.a_security_report_title);

        ArrayList<CharSequence> apps = getIntent().getCharSequenceArrayListExtra("EXTRA_KEY_APP_LIST");
        // Each name is followed by a newline; the trim before setText removes the last one.
        StringBuilder text = new StringBuilder();
        if (apps != null) {
            for (CharSequence app : apps) {
                String name = AppNameResolver.getInstance().getAppName(app.toString());
                text.append(name != null ? name : app).append('\n');
            }
        }
        ((TextView) findViewById(R.id.a_security_report_apps)).setText(text.toString().trim());
    }
}
