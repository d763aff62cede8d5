package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * Cloud messaging state of the main process. Receiving messages is allowed only after the user has
 * accepted data collection; the acceptance is kept in "optimizer_gdpr" so that init2 restores it
 * at the next start.
 */
public class CloudMessageManager {

    private static final String PREF_FILE = "optimizer_gdpr";
    private static final String KEY_MESSAGING_ALLOWED = "PREF_KEY_CLOUD_MESSAGING_ALLOWED";

    private static final CloudMessageManager INSTANCE = new CloudMessageManager();

    private volatile boolean allowed;

    public static CloudMessageManager getInstance() {
        return INSTANCE;
    }

    public void init2() {
        allowed = Preferences.get(HSApplication.c(), PREF_FILE).getBoolean(KEY_MESSAGING_ALLOWED, false);
    }

    public void onGdprGranted() {
        allowed = true;
        Preferences.get(HSApplication.c(), PREF_FILE).putBoolean(KEY_MESSAGING_ALLOWED, true);
    }
}
