/*
 * Asynchronously gathers signals for a Context into a Bundle, which the returned future delivers.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.os.Bundle;

public interface SignalCollector {
    ListenableFuture<Bundle> collectSignals(Context context);
}
