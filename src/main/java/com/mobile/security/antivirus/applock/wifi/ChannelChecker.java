package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;

/**
 * Tells the distribution channel apart by the installing store. The Play Store install, or a
 * side-loaded one, is the default channel; any other store is the alternate channel.
 */
public class ChannelChecker {

    private static final String PLAY_STORE = "com.android.vending";

    /** Whether a store other than the Play Store installed the app (the alternate channel). */
    public static boolean check() {
        Context context = HSApplication.c();
        String installer = null;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (IllegalArgumentException ignored) {
            // The package is not known to the package manager.
        }
        return !TextUtils.isEmpty(installer) && !PLAY_STORE.equals(installer);
    }
}
