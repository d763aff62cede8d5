/*
 * Shows the vital notification list in a window that appears over the lock screen. The list's
 * listener closes the screen on dismiss, clear and close. On settings it swaps the content for the
 * settings view. The settings view gets a plain CloseListener, whose onSettings does nothing, so
 * dismiss, clear and close from either view end the activity.
 */
package com.bridazo.test.module.smartlocker.locker.vitalnotification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.bridazo.test.ExternalAppCompatActivity;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.VitalNotificationEventListener;

/**
 * The vital notifications as a screen over the lock screen, for phones where the smart locker may
 * not draw them over itself. Settings replace the list; every other action closes the screen.
 */
public class VitalNotificationActivity extends ExternalAppCompatActivity {

    @Override
    protected int getThemeRes() {
        // The theme this screen uses, given to ExternalAppCompatActivity through getThemeRes.
        return R.style.le;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window show while the phone is locked.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        final VitalNotificationListView listView =
                (VitalNotificationListView) LayoutInflater.from(this).inflate(R.layout.n6, null);
        // Overrides only onSettings; the other events still finish the activity.
        listView.setOnClickEventListener(new CloseListener() {
            @Override
            public void onSettings() {
                VitalNotificationSettingView settingView =
                        (VitalNotificationSettingView) LayoutInflater.from(VitalNotificationActivity.this).inflate(R.layout.n7, null);
                // From the settings view, every event except settings closes the screen.
                settingView.setOnClickEventListener(new CloseListener());
                setContentView(settingView);
            }
        });
        setContentView(listView);
    }

    /**
     * Closes the activity on dismiss, clear and close, and ignores settings.
     */
    private class CloseListener implements VitalNotificationEventListener {
        @Override
        public void onDismiss() {
            // Ends the screen, as onClear and onClose also do.
            finish();
        }

        @Override
        public void onSettings() {
        }

        @Override
        public void onClear() {
            finish();
        }

        @Override
        public void onClose() {
            finish();
        }
    }
}
