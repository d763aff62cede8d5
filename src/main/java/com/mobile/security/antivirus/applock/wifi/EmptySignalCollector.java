/*
 * SignalCollector that collects nothing and returns an already completed future holding a new
 * empty Bundle, so callers never wait.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.os.Bundle;

@Keep
public final class EmptySignalCollector implements SignalCollector {
    @Override
    public final ListenableFuture<Bundle> collectSignals(Context context) {
        return Futures.completed(new Bundle());
    }
}
