/*
 * Shows a full-screen static promotion for the notification organizer at app launch, with title
 * and body text, a flashing button and a close control. The button hands the click to
 * OrganizerContent and logs it, and onCreate reports the screen as shown. onResume forwards to
 * OrganizerBlockedActivity and finishes whenever notification listener access is granted and the
 * organizer flag is on. onNewIntent forwards when it receives the success extra.
 */
package com.bridazo.test.module.notificationorganizer.recommendrule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.OrganizerContent;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.NotificationAccessChecker;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;
import com.bridazo.test.view.FlashButton;

public class StaticOrganizerAppLaunchFullActivity extends HSAppCompatActivity {
    /**
     * Same key that PromoteOrganizerActivity puts on its relaunch intent; read in onNewIntent.
     */
    private static final String EXTRA_IS_AUTHORIZATION_SUCCESS = "EXTRA_IS_AUTHORIZATION_SUCCESS";

    private FlashButton flashButton;

    @Override
    protected void setupToolbarColor() {
        StatusBarUtils.setStatusBarColor(this, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ma);
        // The window background is cleared, so only the layout draws the screen.
        getWindow().setBackgroundDrawable(null);
        ((TextView) findViewById(R.id.aac)).setText(R.string.a7x);
        ((TextView) findViewById(R.id.aa_)).setText(R.string.a7w);

        flashButton = findViewById(R.id.aa3);
        // The button flashes with a repeat count of 10, and onDestroy stops it.
        flashButton.setRepeatCount(10);
        flashButton.startFlash();
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.info("RR_CONTENT", "OrganizerContent createContentViewStyleFive() Button is clicked");

                // The click goes to OrganizerContent with a null first argument and the AppLaunch
                // placement, and is then logged; this activity does not finish here.
                OrganizerContent.onContentClicked(null, "AppLaunch");
                Analytics.logEvent("Content_Clicked", new String[]{"Placement_Content", "AppLaunch_NotificationOrganizer"});
            }
        });

        // The close control finishes the screen with no exit animation.
        findViewById(R.id.a_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0, 0);
            }
        });

        OrganizerContent.onContentShown("AppLaunch");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (flashButton != null) {
            flashButton.stopFlash();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.getBooleanExtra(EXTRA_IS_AUTHORIZATION_SUCCESS, false)) {
            Intent newIntent = new Intent(this, OrganizerBlockedActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(newIntent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same check as in PromoteOrganizerActivity.onResume: once access is granted and the
        // organizer is enabled, this screen is replaced by OrganizerBlockedActivity.
        if (NotificationAccessChecker.isAccessGranted(this) && BlockedNotificationProvider.isOrganizerEnabled()) {
            Intent newIntent = new Intent(this, OrganizerBlockedActivity.class);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(newIntent);
            finish();
        }
    }
}
