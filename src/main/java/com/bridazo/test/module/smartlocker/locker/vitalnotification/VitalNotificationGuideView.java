/*
 * Guide panel with two buttons, wired once inflation has created its children. The allow button
 * turns the organizer on, opens the system screen for notification access and then reports
 * onDismiss; the close button reports onClose. Each report goes to the one listener set through
 * setOnClickEventListener, and is skipped while none is set.
 */
package com.bridazo.test.module.smartlocker.locker.vitalnotification;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.VitalNotificationEventListener;

/**
 * Explains the vital notifications (the ones the notification organizer keeps back, shown on the
 * smart locker) and leads to the system screen where the app is allowed to read notifications.
 */
public class VitalNotificationGuideView extends LinearLayout {

    private VitalNotificationEventListener listener;

    public VitalNotificationGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.i7_vital_guide_allow).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turned on before the settings launch, so it stays on even if no settings screen
                // can be opened.
                BlockedNotificationProvider.setOrganizerEnabled(true);
                try {
                    // NEW_TASK lets the launch work when the view's context is not an Activity; an
                    // ActivityNotFoundException is a RuntimeException and lands in the catch
                    // below.
                    getContext().startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (RuntimeException e) {
                    // No such settings screen on this phone.
                }
                // Reported whether or not the launch succeeded.
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        findViewById(R.id.i7_vital_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
