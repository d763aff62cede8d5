package com.mobile.security.antivirus.applock.wifi;

/**
 * Counts the external-content alerts shown and clicked, with the time of the last one.
 */
public class ExternalAlertHelper {

    private static final ExternalContentCounter COUNTER =
            new ExternalContentCounter("optimizer_external_alert");

    public static void markShown() {
        COUNTER.markShown();
    }

    public static void onContentClicked() {
        COUNTER.markClicked();
    }
}
