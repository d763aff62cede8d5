package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;

/**
 * Records which external screen brought the user into the app.
 */
public class AppOpenTracker {

    public static void onActivityStarted(Activity activity) {
        Analytics.logEvent("App_Opened_By_Screen", "Screen", activity.getClass().getSimpleName());
    }
}
