package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Colour and drawable look-ups that work on every supported API level.
 */
public class ColorUtils {

    public static int getColor(Context context, int resId) {
        return android.support.v4.content.ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return android.support.v4.content.ContextCompat.getDrawable(context, resId);
    }
}
