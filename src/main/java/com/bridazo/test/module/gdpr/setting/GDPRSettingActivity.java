/*
 * Shows a switch that mirrors the stored GDPR consent and toggles it when the row is tapped.
 * Granting takes effect at once. Withdrawing waits for OK in a confirmation dialog, and cancelling
 * leaves both the switch and the stored consent on.
 */
package com.bridazo.test.module.gdpr.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.bridazo.test.UpNavigationActivity;
import com.mobile.security.antivirus.applock.wifi.GdprManager;
import com.mobile.security.antivirus.applock.wifi.R;

/**
 * Lets a GDPR user grant or withdraw the data collection consent. Withdrawing is confirmed first;
 * GdprManager then broadcasts the decline, which closes the app's screens.
 */
public class GDPRSettingActivity extends UpNavigationActivity {
    private SwitchCompat consentSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_activity_gdpr_setting);
        setUpToolbar(R.string.ada);

        consentSwitch = (SwitchCompat) findViewById(R.id.b_gdpr_setting_switch);
        // The switch starts from the stored value, so each time the screen is created it reflects
        // a choice made elsewhere.
        consentSwitch.setChecked(GdprManager.isAccepted());
        findViewById(R.id.b_gdpr_setting_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch state picks the branch, and each branch updates the switch and
                // GdprManager together so the two stay in step.
                if (!consentSwitch.isChecked()) {
                    consentSwitch.setChecked(true);
                    GdprManager.setAccepted(true);
                    return;
                }
                showDialog(new AlertDialog.Builder(GDPRSettingActivity.this)
                        .setMessage(R.string.b_gdpr_withdraw_message)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only OK changes anything, because the negative button has a null
                                // listener and just closes the dialog.
                                consentSwitch.setChecked(false);
                                GdprManager.setAccepted(false);
                            }
                        })
                        .create());
            }
        });
    }
}
