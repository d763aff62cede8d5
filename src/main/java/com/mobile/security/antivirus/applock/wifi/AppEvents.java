package com.mobile.security.antivirus.applock.wifi;

import android.os.Bundle;

/**
 * App-level events (for example "App_Opened"). They go out through EventBus once init() has run,
 * which happens when the user accepts data collection; events logged before that are dropped.
 */
public class AppEvents {

    private static volatile boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public static void logEvent(String eventName, Bundle params) {
        if (!initialized) {
            return;
        }
        EventBus.getInstance().post(eventName, params);
    }
}
