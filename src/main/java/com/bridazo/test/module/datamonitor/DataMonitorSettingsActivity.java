/*
 * Lets the user set the billing cycle day and the monthly data limit, both stored through
 * DataPlanPrefs. Each settings row opens a dialog: DataDayDialog picks a day from 1 to 31, and
 * DataLimitDialog takes an amount and a unit and converts them to bytes. Each dialog hands its
 * value to a listener, which writes the pref, updates the row text and calls
 * AppUsageScanner.refresh with the current day and limit, but only when the value changed. Back
 * and the home arrow both close the screen through closeScreen.
 */
package com.bridazo.test.module.datamonitor;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ihs.app.framework.HSApplication;
import com.mobile.security.antivirus.applock.wifi.AppUsageScanner;
import com.mobile.security.antivirus.applock.wifi.BaseDialog;
import com.mobile.security.antivirus.applock.wifi.ColorUtils;
import com.mobile.security.antivirus.applock.wifi.DataPlanPrefs;
import com.mobile.security.antivirus.applock.wifi.Logger;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.StatusBarUtils;
import com.mobile.security.antivirus.applock.wifi.ViewReflectUtils;
import com.bridazo.test.HSAppCompatActivity;

public class DataMonitorSettingsActivity extends HSAppCompatActivity {

    private Toolbar toolbar;
    private RelativeLayout dataDayRow;
    private TextView dataDayText;
    private RelativeLayout dataLimitRow;
    private TextView dataLimitText;

    /**
     * Disabled buttons are also dimmed to 26 percent alpha, so the state is visible as well as
     * enforced.
     */
    private static void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1.0F : 0.26F);
    }

    /**
     * Confirm stays disabled until the input parses to a positive number, and the limit is then
     * passed to the listener in bytes.
     */
    public static class DataLimitDialog extends BaseDialog {

        private EditText amountInput;
        private Button confirmButton;
        private AppCompatSpinner unitSpinner;
        /**
         * Created in onCreate, so the delayed keyboard request in onStart depends on onCreate
         * having run first.
         */
        private Handler handler;

        public interface OnLimitSetListener {
            void onLimitSet(long newLimit);
        }

        private DataLimitDialog.OnLimitSetListener listener;

        protected DataLimitDialog(Context context, DataLimitDialog.OnLimitSetListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setContentView(R.layout.c_);

            handler = new Handler();
            amountInput = (EditText) findViewById(R.id.px);
            amountInput.clearFocus();
            confirmButton = (Button) findViewById(R.id.py);
            setButtonEnabled(confirmButton, false);
            unitSpinner = (AppCompatSpinner) findViewById(R.id.pw);
            amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Any parse failure disables confirm, and NaN also fails the d > 0 test.
                    // Examples: "abc" and "0" disable it, "1.5" enables it.
                    try {
                        double d = Double.parseDouble(s.toString());
                        setButtonEnabled(confirmButton, d > 0);
                    } catch (Exception e) {
                        setButtonEnabled(confirmButton, false);
                        e.printStackTrace();
                    }
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    double d;

                    // The text is parsed again at click time, so confirm does nothing unless the
                    // current text is a positive number.
                    try {
                        d = Double.parseDouble(amountInput.getText().toString());
                        if (!(d > 0)) {
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The amount and the spinner's selected unit go to ViewReflectUtils.toBytes;
                    // the cast requires the spinner's items to be strings.
                    long newLimit = ViewReflectUtils.toBytes(d, (String) unitSpinner.getSelectedItem());
                    // With no listener the dialog still dismisses, just without reporting the
                    // value.
                    if (listener != null) {
                        listener.onLimitSet(newLimit);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public void onStart() {
            super.onStart();
            // The soft keyboard is requested for amountInput after a 100 ms delay; any exception
            // is logged and the dialog stays open.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputMethodManager imm = (InputMethodManager) HSApplication.c().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(amountInput, 0);
                    } catch (Exception err) {
                        Logger.e("XYZlog", "Error DataMonitorSettingActivity inputManager crash");
                    }
                }
            }, 100);
        }

    }

    /**
     * Day picker limited to 1 to 31 and preset to the saved cycle day; the confirm view reports
     * the picked value and dismisses.
     */
    public static class DataDayDialog extends BaseDialog {
        private NumberPicker dayPicker;

        public interface OnDaySetListener {
            void onDaySet(int newDay);
        }

        private DataDayDialog.OnDaySetListener listener;

        protected DataDayDialog(Context context, DataDayDialog.OnDaySetListener listener) {
            super(context);
            this.listener = listener;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.c9);
            dayPicker = (NumberPicker) findViewById(R.id.pu);

            // The picker's divider is recolored through ViewReflectUtils, using color ec.
            ViewReflectUtils.setDividerColor(dayPicker, ColorUtils.getColor(getContext(), R.color.ec));

            dayPicker.setMinValue(1);
            dayPicker.setMaxValue(31);
            dayPicker.setValue(DataPlanPrefs.getSettleDate());
            findViewById(R.id.pv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDaySet(dayPicker.getValue());
                        }
                        dismiss();
                    }
                }
            );
        }
    }

    /**
     * Single exit path shared by the back key and the home arrow.
     */
    private void closeScreen() {
        finish();
    }

    @Override
    protected void setupToolbarColor() {
        // From API 19 the status bar is made translucent with alpha 44, and view gy is padded by
        // the status bar height so its content starts below the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.setTranslucentStatusBar(this);
            StatusBarUtils.setStatusBarAlpha(this, 44);

            View statusBar = findViewById(R.id.gy);
            statusBar.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    protected int getThemeRes() {
        return R.style.fb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ah);
        getWindow().setBackgroundDrawable(null);
        toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setTitle(R.string.ei);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dataDayRow = (RelativeLayout) findViewById(R.id.h1);
        dataDayText = (TextView) findViewById(R.id.h3);
        // The day row shows the saved cycle day through format string eh, and the limit row shows
        // the saved byte count formatted by Formatter.formatFileSize.
        dataDayText.setText(getString(R.string.eh, String.valueOf(DataPlanPrefs.getSettleDate())));
        dataLimitRow = (RelativeLayout) findViewById(R.id.h4);
        dataLimitText = (TextView) findViewById(R.id.h6);
        dataLimitText.setText(Formatter.formatFileSize(this, DataPlanPrefs.getMonthlyPlan()));
        dataDayRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(new DataMonitorSettingsActivity.DataDayDialog(DataMonitorSettingsActivity.this, new DataMonitorSettingsActivity.DataDayDialog.OnDaySetListener() {
                        @Override
                        public void onDaySet(int newDay) {
                            // Equal values are ignored, so reselecting the saved day neither
                            // writes the pref nor refreshes the scanner.
                            if (DataPlanPrefs.getSettleDate() != newDay) {
                                DataPlanPrefs.setSettleDate(newDay);
                                dataDayText.setText(getString(R.string.eh, String.valueOf(newDay)));
                                // refresh receives the new day together with the saved limit, so
                                // the scanner gets both current settings.
                                AppUsageScanner.getInstance().refresh(newDay, DataPlanPrefs.getMonthlyPlan());
                            }
                        }
                    }
                ));
            }
        });
        dataLimitRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(new DataMonitorSettingsActivity.DataLimitDialog(DataMonitorSettingsActivity.this, new DataMonitorSettingsActivity.DataLimitDialog.OnLimitSetListener() {
                        @Override
                        public void onLimitSet(long newLimit) {
                            // The limit is compared in bytes, so an amount entered in another unit
                            // that converts to the same byte count changes nothing.
                            if (newLimit != DataPlanPrefs.getMonthlyPlan()) {
                                DataPlanPrefs.setMonthlyPlan(newLimit);
                                dataLimitText.setText(Formatter.formatFileSize(DataMonitorSettingsActivity.this, newLimit));
                                // The limit is read back from DataPlanPrefs after writing, so
                                // refresh gets the stored value alongside the saved day.
                                AppUsageScanner.getInstance().refresh(DataPlanPrefs.getSettleDate(), DataPlanPrefs.getMonthlyPlan());
                            }
                        }
                    }
                ));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        // Back closes this screen through closeScreen and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            closeScreen();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case android.R.id.home:
                handled = true;
                closeScreen();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

}
