/*
 * Activity that shows a low-battery alert dialog as soon as it is created, using a placement name
 * taken from the launching intent. The close button dismisses the dialog, and the dismiss listener
 * then finishes the activity. The positive button opens MainActivity on the battery-save function,
 * finishes, notifies ExternalAlertHelper and logs an analytics event. onDestroy dismisses any
 * dialog left open.
 */
package com.bridazo.test.module.batterysaver.recommendrule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.ExternalAlertHelper;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.BaseDialog;
import com.bridazo.test.ExternalAppCompatActivity;
import com.bridazo.test.main.MainActivity;

public class BatteryTooLowExternalContentAlertActivity extends ExternalAppCompatActivity {

    @Override
    protected int getThemeRes() {
        return R.style.qb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("EXTERNAL_RR_CONTENT", "BatteryTooLowExternalContentAlertActivity onCreate()");
        String placementName = getIntent().getStringExtra("EXTRA_PLACEMENT_NAME");
        // placementName may be null when the extra is absent. It is only used in string
        // concatenation, where it turns into the text "null".
        BatteryTooLowExternalContentAlertDialog dialog = new BatteryTooLowExternalContentAlertDialog(this, placementName);
        showDialog(dialog);

        // Whatever closes the dialog, this listener ends the activity and applies the a1 animation
        // to the exit.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger.log("EXTERNAL_RR_CONTENT", "BatteryTooLowExternalContentAlertActivity onCreate() onDismiss()");
                finish();
                overridePendingTransition(R.anim.a1, R.anim.a1);
            }

        });

        // Sets fade animations for the activity's entrance. They are applied after the dialog has
        // been requested.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("EXTERNAL_RR_CONTENT", "BatteryTooLowExternalContentAlertActivity onDestroy()");
        // Closes any dialog still showing when the activity is destroyed.
        dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.log("EXTERNAL_RR_CONTENT", "BatteryTooLowExternalContentAlertActivity onStop()");
    }

    /**
     * Inner, non-static class: startActivity, finish and getString are not Dialog methods, so the
     * unqualified calls below resolve to the enclosing activity.
     */
    class BatteryTooLowExternalContentAlertDialog extends BaseDialog {

        private String placementName;

        public BatteryTooLowExternalContentAlertDialog(Context context, String placementName) {
            super(context);
            this.placementName = placementName;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hi);
            final View checkBoxLayout = findViewById(R.id.a2v);
            // Hides the checkbox row of the shared layout, which this alert does not use.
            checkBoxLayout.setVisibility(View.GONE);
            setCanceledOnTouchOutside(false);

            findViewById(R.id.a_6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing here triggers the activity's dismiss listener, which finishes the
                    // activity.
                    dismiss();
                    Logger.log("EXTERNAL_RR_CONTENT", "BatteryTooLowExternalContentAlertActivity BatteryTooLowExternalContentAlertDialog onCreate() closeButton has been clicked.");
                }
            });

            final Button positiveButton = (Button) findViewById(R.id.a9x);
            positiveButton.setText(getString(R.string.a2j));
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log("EXTERNAL_RR_CONTENT", "BatteryTooLowExternalContentAlertActivity BatteryTooLowExternalContentAlertDialog onCreate() positiveButton has been clicked.");
                    Intent intent = new Intent(BatteryTooLowExternalContentAlertActivity.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_BATTERY_SAVE");
                    intent.putExtra("EXTRA_ORIGIN_NAME", "ExternalPush");
                    // For placement "Home", the origin becomes
                    // "Home_BatteryExternalLevelChangedLowBattery". The analytics controller below
                    // adds "_Alert" to that text.
                    intent.putExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME", placementName + "_BatteryExternalLevelChangedLowBattery");
                    startActivity(intent);
                    // finish only schedules the teardown, so the notification and analytics calls
                    // that follow still run in this click.
                    finish();
                    ExternalAlertHelper.onContentClicked();

                    Analytics.logEvent("External_Content_Clicked", true, new String[]{"Placement_Content", placementName + "_BatteryExternalLevelChangedLowBattery", "Placement_Content_Controller",
                            placementName + "_BatteryExternalLevelChangedLowBattery_Alert"});
                }
            });

            final TextView titleTextView = (TextView) findViewById(R.id.ab1);
            titleTextView.setText(getString(R.string.a2d));
            final ImageView appLogoImageView = (ImageView) findViewById(R.id.icon);
            appLogoImageView.setImageResource(R.drawable.a2b);
        }
    }
}
