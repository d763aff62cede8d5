package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

import com.google.android.gms.internal.ads.zzaka;
import com.google.android.gms.internal.ads.zzamy;

@Keep
public final class AdDebugLogUpdater {
    /**
     * Starts an asynchronous refresh of the ad debug logging enablement when the checks on the
     * given context allow it.
     *
     * @param context information about the application state.
     */
    public static void updateDebugLogging(Context context) {
        // Both checks on zzamy must pass, or nothing is started.
        if (zzamy.zzbl(context) && !zzamy.zzsk()) {
            ListenableFuture enableTask = (ListenableFuture) new zzaka(context).zznt();
            AdLogger.debug("Updating ad debug logging enablement.");
            // The task is not awaited here. Its failures are passed to FutureUtils.logFailures
            // under this tag and are not rethrown to the caller.
            FutureUtils.logFailures(enableTask, "AdDebugLogUpdater.updateEnablement");
        }
    }
}
