package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.batterysaver.BatteryFastBoostActivity;

/**
 * Runs the battery saver's quick boost (BatteryFastBoostActivity) from outside the app, e.g. once
 * the user unlocks the phone after choosing it on the lock screen. With no app list the screen
 * scans for the apps to close itself.
 */
public class BatterySaverHelper {

    /** Opens the quick boost coming from the user-present placement. */
    public static void applyDefault() {
        start("UserPresent");
    }

    /** Opens the quick boost, with the value as the origin it reports. */
    public static void applyValue(int value) {
        start("UserPresent_" + value);
    }

    private static void start(String from) {
        Context context = HSApplication.c();
        Intent intent = new Intent(context, BatteryFastBoostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_KEY_TYPE_FROM", from);
        context.startActivity(intent);
    }
}
