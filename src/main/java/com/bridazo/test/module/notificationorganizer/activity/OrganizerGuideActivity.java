/*
 * Turns the organizer on from a single button and moves on to the blocked list once notification
 * access is granted. The button stores the enabled flag before checking access. So when the user
 * comes back from the system settings with access granted, onResume sees both conditions and opens
 * the list.
 */
package com.bridazo.test.module.notificationorganizer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridazo.test.UpNavigationActivity;
import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.mobile.security.antivirus.applock.wifi.NotificationAccessChecker;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * Explains the organizer and turns it on. Without notification access the system's listener
 * settings open first; once both hold, the blocked list takes over.
 */
public class OrganizerGuideActivity extends UpNavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g_organizer_guide_activity);
        setUpToolbar(R.string.x5);
        findViewById(R.id.g_organizer_guide_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockedNotificationProvider.setOrganizerEnabled(true);
                if (NotificationAccessChecker.isAccessGranted(OrganizerGuideActivity.this)) {
                    openBlockedList();
                } else {
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first display, so a user who already has both skips the guide.
        if (NotificationAccessChecker.isAccessGranted(this) && BlockedNotificationProvider.isOrganizerEnabled()) {
            openBlockedList();
        }
    }

    private void openBlockedList() {
        startActivity(new Intent(this, OrganizerBlockedActivity.class));
        // Finishing keeps the guide off the back stack.
        finish();
    }
}
