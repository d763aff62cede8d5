/*
 * FutureCallback that destroys the AdWebView a future completes with, and ignores failures. The
 * constructor argument is not stored.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzacq;

public final class BridgeDestroyer implements FutureCallback {
    public BridgeDestroyer(zzacq owner) {
    }

    /**
     * The success value is expected to be an AdWebView; any other type makes the cast throw
     * ClassCastException.
     */
    @Override
    public final void onSuccess(Object o) {
        ((AdWebView) o).destroy();
    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
