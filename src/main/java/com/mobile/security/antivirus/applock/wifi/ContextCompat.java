package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

/**
 * The colour look-up of the support library's ContextCompat, under the app package.
 */
public class ContextCompat {

    public static int getColor(Context context, int resId) {
        return android.support.v4.content.ContextCompat.getColor(context, resId);
    }
}
