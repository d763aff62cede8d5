package com.bridazo.test.module.smartlocker.locker.screen;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Asks the system to dismiss a secure lock screen (PIN, pattern, password) once the smart locker,
 * shown over it, has closed, so the user goes on to unlock the phone. An invisible screen: it
 * shows over the lock screen, makes the request, and closes.
 */
public class DismissKeyguardActivity extends Activity {

    /** Called as the smart locker goes away; does nothing unless a secure lock screen is still up. */
    public static void onSmartLockerDestroyed(Activity smartLocker) {
        KeyguardManager keyguardManager = (KeyguardManager) smartLocker.getSystemService(Context.KEYGUARD_SERVICE);
        if (!smartLocker.isFinishing() || keyguardManager == null
                || !keyguardManager.isKeyguardLocked() || !keyguardManager.isKeyguardSecure()) {
            return;
        }
        smartLocker.startActivity(new Intent(smartLocker, DismissKeyguardActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && keyguardManager != null) {
            keyguardManager.requestDismissKeyguard(this, null);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        finish();
    }
}
