package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzaoj;

/**
 * A {@link zzaoj} whose value can be set through {@link ResultSetter}.
 */
public final class SettableResultFuture<T> extends zzaoj<T> implements ResultSetter<T> {
    private SettableResultFuture() {
    }

    /**
     * The parser is not stored and has no effect.
     */
    public SettableResultFuture(NullInputStreamParser parser) {
        this();
    }

    @Override
    public final void setResult(T result) {
        // The value is delegated to zzaoj.set, so completion follows that class's rules.
        super.set(result);
    }
}
