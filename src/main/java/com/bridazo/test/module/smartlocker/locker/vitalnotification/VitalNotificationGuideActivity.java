package com.bridazo.test.module.smartlocker.locker.vitalnotification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.bridazo.test.ExternalAppCompatActivity;
import com.mobile.security.antivirus.applock.wifi.NotificationAccessChecker;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.VitalNotificationEventListener;

/**
 * The guide to the vital notifications as a screen over the lock screen. Once the app may read
 * notifications, coming back here opens the list instead.
 */
public class VitalNotificationGuideActivity extends ExternalAppCompatActivity {

    @Override
    protected int getThemeRes() {
        return R.style.le;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        VitalNotificationGuideView guideView =
                (VitalNotificationGuideView) LayoutInflater.from(this).inflate(R.layout.n5, null);
        guideView.setOnClickEventListener(new VitalNotificationEventListener() {
            @Override
            public void onDismiss() {
                // The system settings screen is open now; the list follows on return.
            }

            @Override
            public void onSettings() {
            }

            @Override
            public void onClear() {
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        setContentView(guideView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NotificationAccessChecker.isAccessGranted(this)) {
            startActivity(new Intent(this, VitalNotificationActivity.class));
            finish();
        }
    }
}
