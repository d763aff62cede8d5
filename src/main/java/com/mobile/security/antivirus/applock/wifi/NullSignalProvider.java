/*
 * SignalProvider whose futures are already completed with null for any argument, so callers get no
 * signal and never wait.
 */
package com.mobile.security.antivirus.applock.wifi;

import javax.annotation.ParametersAreNonnullByDefault;

@Keep
@ParametersAreNonnullByDefault
public final class NullSignalProvider implements SignalProvider {
    @Override
    public final ListenableFuture<String> getSignals(String context) {
        return Futures.completed(null);
    }

    @Override
    public final ListenableFuture<String> getSignalsForUrl(String query) {
        return Futures.completed(null);
    }
}
