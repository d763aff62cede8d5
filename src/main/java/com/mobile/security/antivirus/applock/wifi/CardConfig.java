package com.mobile.security.antivirus.applock.wifi;

import android.os.Environment;

/**
 * Whether the junk clean card is left off the done page: without mounted external storage there
 * is nothing for it to clean.
 */
public class CardConfig {

    public static boolean shouldHide() {
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
