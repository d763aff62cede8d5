package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

@Keep
public final class DynamiteVersionChecker {
    public static boolean isDynamiteAvailable(Context context, boolean checkVersion) {
        return checkDynamiteVersion(context, checkVersion);
    }

    /**
     * With checkVersion false this always returns true. Otherwise the remote version must be
     * non-zero and no greater than the local version. For example, 0 fails, and 5 against 4
     * fails.
     */
    private static boolean checkDynamiteVersion(Context context, boolean checkVersion) {
        if (!checkVersion) {
            return true;
        }
        int moduleVersion = DynamiteModule.getRemoteVersion(context, "com.google.android.gms.ads.dynamite");
        if (moduleVersion == 0 || moduleVersion > DynamiteModule.getLocalVersion(context, "com.google.android.gms.ads.dynamite")) {
            return false;
        }
        return true;
    }
}
