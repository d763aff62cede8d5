package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;

import com.ihs.app.framework.HSApplication;

/**
 * The call assistant feature: an on/off switch kept in "optimizer_call_assistant_setting" (off until
 * the user turns it on), and the call-state watcher it runs in the work process.
 */
public class CallAssistant {

    private static final String PREF_FILE = "optimizer_call_assistant_setting";
    private static final String KEY_ENABLED = "PREF_KEY_CALL_ASSISTANT_ENABLED";

    public static boolean isEnabled() {
        return Preferences.open(HSApplication.c(), PREF_FILE).getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        Preferences.open(HSApplication.c(), PREF_FILE).putBoolean(KEY_ENABLED, enabled);
        if (enabled) {
            CallAssistantService.start();
        } else {
            CallAssistantService.stop();
        }
    }

    /** Records when the feature was first set up in this install. */
    public static void initialize() {
        Preferences prefs = Preferences.open(HSApplication.c(), PREF_FILE);
        if (!prefs.contains("PREF_KEY_INITIALIZED_TIME")) {
            prefs.putLong("PREF_KEY_INITIALIZED_TIME", System.currentTimeMillis());
        }
    }

    /**
     * The assistant has no screen of its own, so opening it shows the phone's dialer, where the
     * calls it watches are made.
     */
    public static void open(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            Logger.info("CallAssistant", "no dialer to open");
        }
    }
}
