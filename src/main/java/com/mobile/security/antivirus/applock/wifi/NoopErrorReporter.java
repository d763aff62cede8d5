/*
 * ErrorReporter whose two methods both discard their arguments and report nothing.
 */
package com.mobile.security.antivirus.applock.wifi;

public final class NoopErrorReporter implements ErrorReporter {
    @Override
    public final void reportError(Throwable th, String str) {
    }

    @Override
    public final void reportError(Throwable th, String str, float f) {
    }
}
