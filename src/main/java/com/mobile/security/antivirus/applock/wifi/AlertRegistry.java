package com.mobile.security.antivirus.applock.wifi;

/**
 * The alert modules (full-screen alerts shown from the background), in registration order.
 */
public class AlertRegistry extends OrderedRegistry<AlertModule> {
    private static final AlertRegistry INSTANCE = new AlertRegistry();

    public static AlertRegistry getInstance() {
        return INSTANCE;
    }
}
