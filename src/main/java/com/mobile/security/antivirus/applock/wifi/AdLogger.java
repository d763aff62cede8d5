package com.mobile.security.antivirus.applock.wifi;

import android.util.Log;

import com.google.android.gms.internal.ads.zzkb;
import com.google.android.gms.internal.ads.zznk;

@Keep
public final class AdLogger extends BaseLogger {
    public static void debugLog(String message) {
        // Messages are written with Log.v under the tag "Ads", only when both checks in
        // isDebugLogEnabled pass.
        if (isDebugLogEnabled()) {
            Log.v("Ads", message);
        }
    }

    /**
     * Determines if verbose ad logs should be printed to the console.
     *
     * @return true if debug logs should be printed.
     */
    public static boolean isDebugLogEnabled() {
        // Both the logging level check and the zznk.zzazr flag must be true.
        return isLoggable(2) && zzkb.zzik().zzd(zznk.zzazr).booleanValue();
    }
}
