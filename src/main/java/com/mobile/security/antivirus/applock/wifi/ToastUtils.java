/*
 * Shows a short toast from anywhere by using the application context, so no activity is needed.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.widget.Toast;

import com.ihs.app.framework.HSApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void show(CharSequence text) {
        Toast.makeText(HSApplication.c(), text, Toast.LENGTH_SHORT).show();
    }
}
