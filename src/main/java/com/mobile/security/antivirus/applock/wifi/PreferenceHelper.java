package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

/**
 * The same named preference files as {@link Preferences}, under the name MainActivity uses.
 */
public class PreferenceHelper {

    public static Preferences get(Context context, String fileName) {
        return Preferences.open(context, fileName);
    }
}
