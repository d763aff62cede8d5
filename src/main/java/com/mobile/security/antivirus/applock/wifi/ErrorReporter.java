/*
 * Reports a Throwable with a message, and optionally with an extra float value.
 */
package com.mobile.security.antivirus.applock.wifi;

public interface ErrorReporter {
    void reportError(Throwable th, String str);

    void reportError(Throwable th, String str, float f);
}
