/*
 * First-run setup screen for a data plan. The user types an amount, picks a unit and a billing
 * day, and confirms. The confirm button stays disabled until the amount text parses to a positive
 * number. On click the input is parsed again, converted to bytes, saved, and passed to the usage
 * scanner; the main data monitor screen then replaces this one, and an analytics event records the
 * amount as a size bucket together with the day. A delayed post opens the keyboard on the amount
 * field, and back or home just finishes the activity.
 */
package com.bridazo.test.module.datamonitor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.security.antivirus.applock.wifi.AppUsageScanner;
import com.mobile.security.antivirus.applock.wifi.Analytics;
import com.mobile.security.antivirus.applock.wifi.DataPlanPrefs;
import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ViewReflectUtils;
import com.bridazo.test.HSAppCompatActivity;

public class DataMonitorGuideActivity extends HSAppCompatActivity {
    /**
     * Runs the delayed keyboard post. onDestroy clears it, so the post cannot run after the
     * activity is destroyed.
     */
    private Handler handler = new Handler();
    private EditText amountInput;
    private AppCompatSpinner unitSpinner;
    private AppCompatSpinner daySpinner;
    private TextView confirmButton;
    private boolean autoFocus = true;

    private void setViewEnabled(TextView tv, boolean enabled) {
        tv.setEnabled(enabled);
    }

    /**
     * On KitKat and newer the status bar becomes translucent, so the main layout and the toolbar
     * view are each pushed down by the status bar height. Both views must have RelativeLayout
     * params, or the casts throw.
     */
    @Override
    protected void setupToolbarColor() {
        // Push the toolbar views below the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatusBar(this);
            StatusBarUtils.setStatusBarAlpha(this, 44);
            View mainLayout = findViewById(R.id.gn);
            RelativeLayout.LayoutParams toolbarParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
            toolbarParams.setMargins(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
            mainLayout.setLayoutParams(toolbarParams);

            View view_beauty_toolbar = findViewById(R.id.dw);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_beauty_toolbar.getLayoutParams();
            layoutParams.setMargins(0, StatusBarUtils.getStatusBarHeight((Context) this), 0, 0);
            view_beauty_toolbar.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected int getThemeRes() {
        return R.style.fb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        // Removes the window background, so only the layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setBackgroundResource(R.color.ee);
        toolbar.setTitle(R.string.el);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        confirmButton = (TextView) findViewById(R.id.gx);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double amount;
                int day;
                try {
                    // The values are parsed again on click. A non-numeric amount, a non-positive
                    // or NaN amount (which !(amount > 0) also rejects), or a day of 0 or less
                    // returns without saving anything.
                    amount = Double.parseDouble(amountInput.getText().toString());
                    day = Integer.valueOf(daySpinner.getSelectedItem().toString());
                    if (!(amount > 0) || day <= 0) {
                        return;
                    }
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    return;
                }

                long amountInBytes = ViewReflectUtils.toBytes(amount, (String) unitSpinner.getSelectedItem());

                // The plan is saved first, then the scanner is refreshed with the same day and
                // byte values, then the screens switch.
                DataPlanPrefs.setPlan(amountInBytes, day);
                AppUsageScanner.getInstance().refresh(day, amountInBytes);
                startActivity(new Intent(DataMonitorGuideActivity.this, DataMonitorMainActivity.class));
                // finish() only schedules the close, so the analytics code below still runs in
                // this callback.
                finish();
                String amountSwitch;
                // Converts bytes to whole megabytes using 1024*1024. The buckets are under 50,
                // 50-100, 1000 and up, and otherwise 100-wide ranges: 350 MB gives "300-400 MB"
                // and 999 gives "900-1000 MB".
                long amountMegaByte = amountInBytes / (1024 * 1024);
                if (amountMegaByte < 50) {
                    amountSwitch = "0-50 MB";
                } else if (amountMegaByte < 100) {
                    amountSwitch = "50-100 MB";
                } else if (amountMegaByte >= 1000) {
                    amountSwitch = "1000- MB";
                } else {
                    int startNum = (int) (amountMegaByte / 100) * 100;
                    amountSwitch = String.valueOf(startNum) + "-" + String.valueOf(startNum + 100) + " MB";
                }
                Analytics.logEvent("DataMonitor_FirstBillingSetPage_Viewed",
                        new String[]{"TrafficNum", amountSwitch, "Date", String.valueOf(day)});
            }
        });
        // The button stays disabled until the watcher sees a positive amount.
        setViewEnabled(confirmButton, false);

        amountInput = (EditText) findViewById(R.id.gt);
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or non-numeric text throws NumberFormatException and disables the button.
                // The text "NaN" parses, but it fails amount > 0, so the button stays disabled.
                try {
                    double amount = Double.parseDouble(s.toString());
                    setViewEnabled(confirmButton, amount > 0);
                } catch (NumberFormatException ex) {
                    setViewEnabled(confirmButton, false);
                    ex.printStackTrace();
                }
            }
        });


        unitSpinner = (AppCompatSpinner) findViewById(R.id.gs);

        daySpinner = (AppCompatSpinner) findViewById(R.id.gw);
        // Sets the day dropdown height, through the helper, to 216 dp converted to pixels.
        ViewReflectUtils.setDropDownHeight(daySpinner, BitmapUtils.dpToPx(216));

        // Opens the soft keyboard on the amount field 300 ms after onCreate.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(amountInput, 0);
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Back closes this screen directly and consumes the key, without starting any other screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * The toolbar's up arrow, which has the home id, also just closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
