package com.mobile.security.antivirus.applock.wifi;

/**
 * The failure handed to native ad listeners.
 */
public class AdError extends AdError2 {

    /** No ad network is built in, so every request ends with this code. */
    public static final int NO_FILL = 3;

    public AdError(int code, String message) {
        super(code, message);
    }

    static AdError noFill() {
        return new AdError(NO_FILL, "No fill");
    }
}
