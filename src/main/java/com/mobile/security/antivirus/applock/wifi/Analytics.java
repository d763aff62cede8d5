package com.mobile.security.antivirus.applock.wifi;

import android.util.Log;

/**
 * Usage events. There is no analytics backend here, so every event is written to logcat with its
 * parameters, given as alternating key/value strings.
 */
public class Analytics {

    private static final String TAG = "Analytics";

    /** Called once the user has accepted data collection. */
    public static void start() {
        Log.d(TAG, "start");
    }

    public static void logEvent(String eventName) {
        logEvent(eventName, false, new String[0]);
    }

    public static void logEvent(String eventName, String... params) {
        logEvent(eventName, false, params);
    }

    /** @param alsoFlurry whether the event was meant for the second backend too; only logged. */
    public static void logEvent(String eventName, boolean alsoFlurry, String... params) {
        StringBuilder builder = new StringBuilder(eventName);
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.append(' ').append(params[i]).append('=').append(params[i + 1]);
        }
        if (alsoFlurry) {
            builder.append(" (flurry)");
        }
        Log.d(TAG, builder.toString());
    }

    public static void logEvent(String eventName, boolean alsoFlurry, boolean networkConnected) {
        logEvent(eventName, alsoFlurry, "IsNetworkConnected", String.valueOf(networkConnected));
    }
}
