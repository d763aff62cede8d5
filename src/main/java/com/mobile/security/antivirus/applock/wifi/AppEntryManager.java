package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ihs.app.framework.HSApplication;

/**
 * Which feature module the user came back from to the main screen. Every screen of a module
 * package (com.bridazo.test.module.&lt;module&gt;) that is resumed is recorded under the module's
 * name; the main screen asks for it on resume and then resets it.
 */
public class AppEntryManager {

    private static final String MODULE_PACKAGE = "com.bridazo.test.module.";

    private static AppEntryManager instance;

    private String entrance;

    /** The application whose activities are watched. */
    private final Application application = (Application) HSApplication.c();

    private AppEntryManager() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                String module = moduleOf(activity.getClass().getName());
                if (module != null) {
                    entrance = module;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static synchronized AppEntryManager getInstance() {
        // A new Application (as each Robolectric test makes) is watched anew.
        if (instance == null || instance.application != HSApplication.c()) {
            instance = new AppEntryManager();
        }
        return instance;
    }

    /** The module name the promotions know, for a screen class; null outside the modules. */
    private static String moduleOf(String className) {
        if (!className.startsWith(MODULE_PACKAGE)) {
            return null;
        }
        String pkg = className.substring(MODULE_PACKAGE.length());
        pkg = pkg.contains(".") ? pkg.substring(0, pkg.indexOf('.')) : pkg;
        switch (pkg) {
            case "junkclean":
                return "JunkClean";
            case "cpucooler":
                return "CpuCooler";
            case "memoryboost":
                return "PhoneBoost";
            case "batterysaver":
                return "BatterySaver";
            case "security":
                return "Security";
            default:
                return null;
        }
    }

    /** Whether the user came back from a module since the last reset. */
    public boolean shouldPromote() {
        return entrance != null;
    }

    public String getEntrance() {
        return entrance;
    }

    public void reset() {
        entrance = null;
    }
}
