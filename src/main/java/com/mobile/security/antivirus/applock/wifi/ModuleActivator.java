package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * Whether the background modules are active, as the permanent service decided from the config
 * ("Application/Modules/AutoActive") when it was created. Kept in "optimizer_setting".
 */
public class ModuleActivator {

    private static final String KEY_ACTIVE = "PREF_KEY_MODULES_ACTIVE";

    public static void activate() {
        Preferences.get(HSApplication.c(), "optimizer_setting").putBoolean(KEY_ACTIVE, true);
    }

    public static void deactivate() {
        Preferences.get(HSApplication.c(), "optimizer_setting").putBoolean(KEY_ACTIVE, false);
    }
}
