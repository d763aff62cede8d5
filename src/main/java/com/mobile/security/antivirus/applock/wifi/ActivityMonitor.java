package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ihs.app.framework.HSApplication;

/**
 * Follows the app's activities in the main process: counts the started ones and stamps
 * SessionRecord each time a screen is left, which tells how recently the user was in the app.
 */
public class ActivityMonitor {

    private static boolean started;
    private static int startedCount;

    public static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        ((Application) HSApplication.c()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                SessionRecord.getInstance().setLastTimestamp(System.currentTimeMillis());
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Whether one of the app's screens is visible. */
    public static boolean isAppInForeground() {
        return startedCount > 0;
    }
}
