/*
 * Holds an ad failure's values, fixed at construction, for listeners to read. The two-argument
 * constructor chains to the three-argument one and passes no details.
 */
package com.mobile.security.antivirus.applock.wifi;

import java.util.Map;

/**
 * An ad failure: a code, a message and optional details from the ad network.
 */
public class AdError2 {

    private final int code;
    private final String message;
    private final Map<String, Object> details;

    public AdError2(int code, String message) {
        this(code, message, null);
    }

    public AdError2(int code, String message, Map<String, Object> details) {
        this.code = code;
        this.message = message;
        this.details = details;
    }

    public int getCode() {
        return code;
    }

    /**
     * Null when the two-argument constructor built this error.
     */
    public Map<String, Object> getDetails() {
        return details;
    }

    @Override
    public String toString() {
        // The details map is left out of this text.
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
