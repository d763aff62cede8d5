/*
 * Shows a screen of notification on/off switches, most of them backed by SettingProvider. In
 * onCreate the switches are looked up, twelve of them are set from SettingProvider getters, and
 * clickable views are wired so that a tap reads a switch's current state, flips it, and stores the
 * flipped value through the matching setter. For the SettingProvider rows, a tap that turns a
 * setting off calls Analytics.logEvent with "Push_NotificationSettings_Off_Clicked" and the
 * feature's label, while turning one on logs nothing. The push row writes through
 * NotificationHelper instead and is hidden.
 */
package com.bridazo.test.module.setting;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.NotificationHelper;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.bridazo.test.HSAppCompatActivity;

public class SettingNotificationActivity extends HSAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.h9);
        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar installs its own navigation click handling on the toolbar, so the
        // custom listener below is set after it; in the reverse order the action bar's handler
        // would replace it.
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Declared final so the anonymous click listeners below can capture them.
        final SwitchCompat boostSwitch = ((SwitchCompat) findViewById(R.id.avu));
        final SwitchCompat junkSwitch = ((SwitchCompat) findViewById(R.id.aw8));
        final SwitchCompat cpuSwitch = ((SwitchCompat) findViewById(R.id.aw2));
        final SwitchCompat extraFeatureSwitch = ((SwitchCompat) findViewById(R.id.avq));
        final SwitchCompat batterySwitch = ((SwitchCompat) findViewById(R.id.avs));
        final SwitchCompat dataThievesSwitch = ((SwitchCompat) findViewById(R.id.avo));
        final SwitchCompat otherSwitch = ((SwitchCompat) findViewById(R.id.aw4));
        final SwitchCompat gameBoostSwitch = ((SwitchCompat) findViewById(R.id.aw6));
        final SwitchCompat securitySwitch = ((SwitchCompat) findViewById(R.id.aw_));
        final SwitchCompat wifiBoostSwitch = ((SwitchCompat) findViewById(R.id.awb));
        final SwitchCompat browsingHistorySwitch = ((SwitchCompat) findViewById(R.id.avw));
        final SwitchCompat clipboardSwitch = ((SwitchCompat) findViewById(R.id.aw0));
        final SwitchCompat pushSwitch = ((SwitchCompat) findViewById(R.id.avy));

        // Each switch is seeded by its setting's getter, and its row writes back through the
        // matching setter.
        boostSwitch.setChecked(SettingProvider.isBoostNotificationEnabled(this));
        junkSwitch.setChecked(SettingProvider.isJunkNotificationEnabled(this));
        cpuSwitch.setChecked(SettingProvider.isCpuNotificationEnabled(this));
        extraFeatureSwitch.setChecked(SettingProvider.isExtraFeatureNotificationEnabled(this));
        batterySwitch.setChecked(SettingProvider.isBatteryNotificationEnabled(this));
        dataThievesSwitch.setChecked(SettingProvider.isDataThievesNotificationEnabled(this));
        otherSwitch.setChecked(SettingProvider.isOtherNotificationEnabled(this));
        gameBoostSwitch.setChecked(SettingProvider.isGameBoostNotificationEnabled(this));
        securitySwitch.setChecked(SettingProvider.isSecurityNotificationEnabled(this));
        wifiBoostSwitch.setChecked(SettingProvider.isWifiNotificationEnabled(this));
        browsingHistorySwitch.setChecked(SettingProvider.isBrowsingHistoryNotificationEnabled(this));
        clipboardSwitch.setChecked(SettingProvider.isClipboardSwitchOn(this));

        // GONE removes the row from layout, so it takes no space and cannot be tapped, though its
        // listener is still attached.
        View pushRow = findViewById(R.id.avx);
        pushRow.setVisibility(View.GONE);
        pushRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same read-and-flip as the other rows, but the new state goes to
                // NotificationHelper instead of SettingProvider, and turning it off logs no event.
                boolean isChecked = pushSwitch.isChecked();
                pushSwitch.setChecked(!isChecked);
                NotificationHelper.setEnabled(!isChecked);
            }
        });

        findViewById(R.id.avt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before flipping, so isChecked holds the old state: tapping a checked switch
                // gives isChecked true, the switch and stored setting become false, and the Boost
                // event is logged; tapping an unchecked one stores true and logs nothing.
                boolean isChecked = boostSwitch.isChecked();
                boostSwitch.setChecked(!isChecked);
                SettingProvider.setBoostNotificationEnabled(SettingNotificationActivity.this, !isChecked);
                if (isChecked) {
                    // All rows log this same event name and differ only in the second element of
                    // the array.
                    Analytics.logEvent("Push_NotificationSettings_Off_Clicked",
                            new String[]{"FeatureName", "Boost"});
                }
            }
        });
        findViewById(R.id.aw7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Junk follows the same read, flip, store and log-on-off sequence, with the label
                // "Junk".
                boolean isChecked = junkSwitch.isChecked();
                junkSwitch.setChecked(!isChecked);
                SettingProvider.setJunkNotificationEnabled(SettingNotificationActivity.this, !isChecked);
                if (isChecked) {
                    Analytics.logEvent("Push_NotificationSettings_Off_Clicked",
                            new String[]{"FeatureName", "Junk"});
                }
            }
        });
        findViewById(R.id.aw1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click lands on a separate view with its own id, not on the switch, so the
                // switch is flipped in code to mirror the tap.
                boolean isChecked = cpuSwitch.isChecked();
                cpuSwitch.setChecked(!isChecked);
                SettingProvider.setCpuNotificationEnabled(SettingNotificationActivity.this, !isChecked);
                if (isChecked) {
                    Analytics.logEvent("Push_NotificationSettings_Off_Clicked",
                            new String[]{"FeatureName", "CPU"});
                }
            }
        });
        findViewById(R.id.avr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setter always receives the inverse of what the switch showed before the tap,
                // so switch and stored setting stay in step only because the switch was seeded
                // from the getter above.
                boolean isChecked = batterySwitch.isChecked();
                batterySwitch.setChecked(!isChecked);
                SettingProvider.setBatteryNotificationEnabled(SettingNotificationActivity.this, !isChecked);
                if (isChecked) {
                    Analytics.logEvent("Push_NotificationSettings_Off_Clicked",
                            new String[]{"FeatureName", "Battery"});
                }
            }
        });
        View dataThievesRow = findViewById(R.id.avn);
        // Forced visible in code whatever the layout's default visibility is.
        dataThievesRow.setVisibility(View.VISIBLE);
        dataThievesRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Data thieves uses the same read, flip and store order as the rows above.
                boolean isChecked = dataThievesSwitch.isChecked();
                dataThievesSwitch.setChecked(!isChecked);
                SettingProvider.setDataThievesNotificationEnabled(SettingNotificationActivity.this, !isChecked);
                if (isChecked) {
                    Analytics.logEvent("Push_NotificationSettings_Off_Clicked",
                            new String[]{"FeatureName", "DataThieves"});
                }
            }
        });
        View otherRow = findViewById(R.id.avd);
        otherRow.setVisibility(View.VISIBLE);
        findViewById(R.id.aw5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Game boost follows the same pattern, with the label "GameBoost".
                boolean isChecked = gameBoostSwitch.isChecked();
                gameBoostSwitch.setChecked(!isChecked);
                SettingProvider.setGameBoostNotificationEnabled(SettingNotificationActivity.this, !isChecked);
                if (isChecked) {
                    Analytics.logEvent("Push_NotificationSettings_Off_Clicked",
                            new String[]{"FeatureName", "GameBoost"});
                }
            }
        });
        findViewById(R.id.aw9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Security follows the same pattern, with the label "Security".
                boolean isChecked = securitySwitch.isChecked();
                securitySwitch.setChecked(!isChecked);
                SettingProvider.setSecurityNotificationEnabled(SettingNotificationActivity.this, !isChecked);
                if (isChecked) {
                    Analytics.logEvent("Push_NotificationSettings_Off_Clicked",
                            new String[]{"FeatureName", "Security"});
                }
            }
        });
        findViewById(R.id.awa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The getter and setter use the name wifi while the logged label is "WifiBoost";
                // renaming one means checking the others.
                boolean isChecked = wifiBoostSwitch.isChecked();
                wifiBoostSwitch.setChecked(!isChecked);
                SettingProvider.setWifiNotificationEnabled(SettingNotificationActivity.this, !isChecked);
                if (isChecked) {
                    Analytics.logEvent("Push_NotificationSettings_Off_Clicked",
                            new String[]{"FeatureName", "WifiBoost"});
                }
            }
        });
        findViewById(R.id.avv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Browsing history follows the same pattern, logged as "BrowsingHistory".
                boolean isChecked = browsingHistorySwitch.isChecked();
                browsingHistorySwitch.setChecked(!isChecked);
                SettingProvider.setBrowsingHistoryNotificationEnabled(SettingNotificationActivity.this, !isChecked);
                if (isChecked) {
                    Analytics.logEvent("Push_NotificationSettings_Off_Clicked",
                            new String[]{"FeatureName", "BrowsingHistory"});
                }
            }
        });
        findViewById(R.id.avz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeded from isClipboardSwitchOn but stored through
                // setClipboardNotificationEnabled; the two calls must address the same setting for
                // the switch to show what was saved.
                boolean isChecked = clipboardSwitch.isChecked();
                clipboardSwitch.setChecked(!isChecked);
                SettingProvider.setClipboardNotificationEnabled(SettingNotificationActivity.this, !isChecked);
                if (isChecked) {
                    Analytics.logEvent("Push_NotificationSettings_Off_Clicked",
                            new String[]{"FeatureName", "Clipboard"});
                }
            }
        });
    }
}
