package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * Records when each module was last entered and how often, in "optimizer_module_record".
 */
public class ModuleRecorder {

    public static void recordModuleEntered(String module) {
        Preferences prefs = Preferences.get(HSApplication.c(), "optimizer_module_record");
        prefs.putLong("PREF_KEY_LAST_ENTERED_TIME_" + module, System.currentTimeMillis());
        prefs.putInt("PREF_KEY_ENTERED_COUNT_" + module, prefs.getInt("PREF_KEY_ENTERED_COUNT_" + module, 0) + 1);
    }
}
