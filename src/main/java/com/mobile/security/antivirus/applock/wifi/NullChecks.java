package com.mobile.security.antivirus.applock.wifi;

/**
 * Argument checks of the SDK copies in this package.
 */
public final class NullChecks {

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
