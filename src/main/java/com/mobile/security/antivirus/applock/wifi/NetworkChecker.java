package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;

/**
 * The names EnterActivity and a few others use for {@link DimenUtils}' network state and
 * orientation workaround.
 */
public class NetworkChecker {

    public static boolean isConnected() {
        return DimenUtils.isNetworkConnected();
    }

    public static boolean isNetworkAvailable() {
        return DimenUtils.isNetworkConnected();
    }

    public static boolean shouldSkipOrientation(Activity activity) {
        return DimenUtils.needsOrientationFix(activity);
    }

    public static void applyWorkaround(Activity activity) {
        DimenUtils.applyOrientationFix(activity);
    }
}
