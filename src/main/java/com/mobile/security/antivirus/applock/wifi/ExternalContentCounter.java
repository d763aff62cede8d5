package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

/**
 * Counts the external contents of one way (its own preference file) shown and clicked, with the
 * time of the last one.
 */
public class ExternalContentCounter {

    private final String fileName;

    public ExternalContentCounter(String fileName) {
        this.fileName = fileName;
    }

    public void markShown() {
        count("PREF_KEY_SHOWN_COUNT", "PREF_KEY_LAST_SHOWN_TIME");
    }

    public void markClicked() {
        count("PREF_KEY_CLICKED_COUNT", "PREF_KEY_LAST_CLICKED_TIME");
    }

    private void count(String countKey, String timeKey) {
        Preferences prefs = Preferences.get(HSApplication.c(), fileName);
        prefs.putInt(countKey, prefs.getInt(countKey, 0) + 1);
        prefs.putLong(timeKey, System.currentTimeMillis());
    }
}
