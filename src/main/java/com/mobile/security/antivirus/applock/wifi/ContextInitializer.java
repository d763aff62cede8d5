package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

/**
 * Keeps the application context from the earliest point of start-up (attachBaseContext), before
 * any Application.onCreate has run.
 */
public class ContextInitializer {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
