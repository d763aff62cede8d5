/*
 * Activity that hosts a battery over-consumption alert dialog built from two intent extras: an app
 * usage list and a placement name. onCreate reads the list, then builds and shows the dialog. The
 * dialog sets up icons for at most five slots and a title with the app count highlighted, and
 * reports its buttons through ActionCallback. Confirm logs an analytics event, opens MainActivity
 * on the battery-save function and finishes. Close dismisses and finishes, and any dismissal of
 * the dialog also finishes the activity with the a1 transition.
 */
package com.bridazo.test.module.batterysaver.recommendrule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ihs.device.common.HSAppUsageInfo;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.ExternalAlertHelper;
import com.mobile.security.antivirus.applock.wifi.ImageLoader;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.BaseDialog;
import com.bridazo.test.ExternalAppCompatActivity;
import com.bridazo.test.main.MainActivity;
import com.bridazo.test.view.FlashButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The Activity for showing external content push alert dialog.
 */
public class BatteryOverConsumedExternalContentAlertActivity extends ExternalAppCompatActivity {

    private ArrayList<HSAppUsageInfo> appUsageList = new ArrayList<>();

    @Override
    protected int getThemeRes() {
        return R.style.qb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("EXTERNAL_RR_CONTENT", "BatteryOverConsumedExternalContentAlertActivity onCreate().");

        // Has to be read before showBatteryOverConsumedDialog, because the dialog constructor
        // takes this list and calls size() on it while it builds its view.
        appUsageList = getIntent().getParcelableArrayListExtra("EXTRA_KEY_APP_INFO_LIST");
        showBatteryOverConsumedDialog(getIntent().getStringExtra("EXTRA_PLACEMENT_NAME"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("EXTERNAL_RR_CONTENT", "BatteryOverConsumedExternalContentAlertActivity onDestroy().");
        // Called on destroy so that a dialog still open does not outlive the activity.
        dismissDialog();
    }

    private void showBatteryOverConsumedDialog(final String placementName) {
        final BatteryOverConsumedDialog dialog = new BatteryOverConsumedDialog(this, appUsageList);
        // The callback and dismiss listener are attached after showing. This works because the
        // callback is only read inside click handlers and the listener only on dismissal.
        showDialog(dialog);

        dialog.setCallback(new BatteryOverConsumedDialog.ActionCallback() {
            @Override
            public void onConfirm() {
                dismissDialog();

                // The analytics names append fixed suffixes to placementName. For "Home", the
                // content is "Home_BatteryExternalUserPresentDelaydeABatteryOverConsumed" and the
                // controller is the same text plus "_Alert". A null name becomes the literal
                // "null" under Java string concatenation.
                Analytics.logEvent("External_Content_Clicked", true, new String[]{"Placement_Content", placementName + "_BatteryExternalUserPresentDelaydeABatteryOverConsumed", "Placement_Content_Controller",
                        placementName + "_BatteryExternalUserPresentDelaydeABatteryOverConsumed_Alert"});

                Intent intent = new Intent(BatteryOverConsumedExternalContentAlertActivity.this, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP lets an existing MainActivity on top of its task
                // receive the intent instead of a new instance being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // These extras tell MainActivity to open the battery-save function and record that
                // the launch came from this external push placement.
                intent.putExtra("EXTRA_KEY_FUNCTION_NAME_JUMP_TO", "EXTRA_VALUE_BATTERY_SAVE");
                intent.putExtra("EXTRA_ORIGIN_NAME", "ExternalPush");
                intent.putExtra("EXTRA_ORIGIN_EXTERNAL_PUSH_NAME", placementName + "_BatteryExternalUserPresentDelaydeABatteryOverConsumed");
                BatteryOverConsumedExternalContentAlertActivity.this.startActivity(intent);
                // finish only schedules the teardown, so the startActivity call above still takes
                // effect.
                finish();
            }

            @Override
            public void onClose() {
                dismissDialog();
                finish();
            }
        });
        // Ties the activity's lifetime to the dialog: however the dialog is dismissed, the
        // activity finishes and uses the a1 animation for the transition.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Logger.log("EXTERNAL_RR_CONTENT", "BatteryOverConsumedExternalContentAlertActivity showBatteryOverConsumedDialog() onDismiss()");
                finish();
                overridePendingTransition(R.anim.a1, R.anim.a1);
            }
        });
    }

    /**
     * Static nested class, so it reaches the activity only through the ActionCallback and the
     * context passed in.
     */
    static class BatteryOverConsumedDialog extends BaseDialog {

        interface ActionCallback {
            void onConfirm();

            void onClose();
        }

        private Context context;
        private List<HSAppUsageInfo> appList;
        private ActionCallback callback;
        /**
         * Five slots: the first four show app icons, and the fifth is only made visible as an
         * overflow marker when more than four apps are listed.
         */
        private AppCompatImageView[] appIcons = new AppCompatImageView[5];

        protected BatteryOverConsumedDialog(Context context, List<HSAppUsageInfo> appList) {
            super(context);
            this.context = context;
            this.appList = appList;
        }

        private void setCallback(ActionCallback callback) {
            this.callback = callback;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.hg);
            setCanceledOnTouchOutside(false);

            final AppCompatImageView icon = (AppCompatImageView) findViewById(R.id.abb);
            icon.setImageResource(R.drawable.a28);

            appIcons[0] = (AppCompatImageView) findViewById(R.id.ai4);
            appIcons[1] = (AppCompatImageView) findViewById(R.id.ai8);
            appIcons[2] = (AppCompatImageView) findViewById(R.id.ai9);
            appIcons[3] = (AppCompatImageView) findViewById(R.id.ai5);
            appIcons[4] = (AppCompatImageView) findViewById(R.id.ai7);
            int appCount = appList.size();
            // Fills the icon slots in order and caps them at four. With 6 apps, slots 0 to 3 load
            // icons by package name and slot 4 is shown with its layout image. With 2 apps only
            // slots 0 and 1 change. With 0 apps nothing changes, and the other slots keep their
            // layout visibility.
            for (int i = 0; i < 4 && i < appCount; i++) {
                appIcons[i].setVisibility(View.VISIBLE);
                ImageLoader.with(context).load(appList.get(i).getPackageName()).into(appIcons[i]);
            }
            if (appCount > 4) {
                appIcons[4].setVisibility(View.VISIBLE);
            }
            // Colors the first occurrence of the count's digits in the formatted title. For a
            // title such as "Found 12 apps", indexOf returns 6 and the span covers 6 to 8. If the
            // digits are not found, no span is set.
            String title = String.format(context.getResources().getString(R.string.a2f), appCount);
            String appCountStr = String.valueOf(appCount);
            int appCountStartPos = title.indexOf(appCountStr);
            SpannableString spannableString = new SpannableString(title);
            if (appCountStartPos >= 0) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.go)), appCountStartPos, appCountStartPos + appCountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            final TextView titleTextView = (TextView) findViewById(R.id.aba);
            titleTextView.setText(spannableString);

            final FlashButton positiveButton = (FlashButton) findViewById(R.id.dp);
            positiveButton.setText(context.getResources().getString(R.string.a2j));
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.log("EXTERNAL_RR_CONTENT", "BatteryOverConsumedExternalContentAlertActivity BatteryOverConsumedDialog onCreate() positiveButton has been clicked.");
                    // A missing callback skips the confirm action, but the content-click
                    // notification below still runs afterwards.
                    if (callback != null) {
                        callback.onConfirm();
                    }
                    ExternalAlertHelper.onContentClicked();
                }
            });

            // The close button only forwards to the callback and does not dismiss the dialog
            // itself. Without a callback, the click has no effect beyond the log.
            findViewById(R.id.a_6).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log("EXTERNAL_RR_CONTENT", "BatteryOverConsumedExternalContentAlertActivity BatteryOverConsumedDialog onCreate() closeButton has been clicked.");
                    if (callback != null) {
                        callback.onClose();
                    }
                }
            });
        }
    }
}
