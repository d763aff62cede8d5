package com.mobile.security.antivirus.applock.wifi;

/**
 * Logs screen events of a module through Analytics.
 */
public class EventLogger {

    public static void logEvent(String eventName) {
        Analytics.logEvent(eventName);
    }
}
