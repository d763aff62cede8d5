/*
 * Two switches mirror stored flags: one reads and writes BlockedNotificationProvider's organizer
 * flag, the other WakeScheduler's enabled flag, and each change is written at once. A close button
 * reports onClose to the listener set through setOnClickEventListener, if any. Everything is wired
 * in onFinishInflate, so the stored values are read once per inflation and not again while the
 * view is shown.
 */
package com.bridazo.test.module.smartlocker.locker.vitalnotification;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.VitalNotificationEventListener;
import com.mobile.security.antivirus.applock.wifi.WakeScheduler;

/**
 * Settings of the vital notifications: whether the organizer keeps notifications back at all, and
 * whether a new one lights up the screen (during the day).
 */
public class VitalNotificationSettingView extends LinearLayout {

    private VitalNotificationEventListener listener;

    public VitalNotificationSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        SwitchCompat keepSwitch = (SwitchCompat) findViewById(R.id.i7_vital_keep_switch);
        // Set before the change listener is attached, so showing the stored value does not write
        // it back.
        keepSwitch.setChecked(BlockedNotificationProvider.isOrganizerEnabled());
        keepSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BlockedNotificationProvider.setOrganizerEnabled(isChecked);
            }
        });
        SwitchCompat wakeSwitch = (SwitchCompat) findViewById(R.id.i7_vital_wake_switch);
        // Same order as the first switch: read first, listener after.
        wakeSwitch.setChecked(WakeScheduler.isEnabled());
        wakeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WakeScheduler.setEnabled(isChecked);
            }
        });
        findViewById(R.id.i7_vital_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No report is made while the listener is null.
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setOnClickEventListener(VitalNotificationEventListener listener) {
        this.listener = listener;
    }
}
