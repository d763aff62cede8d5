package com.mobile.security.antivirus.applock.wifi;

/**
 * Counts the external-content notifications shown and clicked, with the time of the last one.
 */
public class ExternalNotificationHelper {

    private static final ExternalContentCounter COUNTER =
            new ExternalContentCounter("optimizer_external_notification");

    public static void markShown() {
        COUNTER.markShown();
    }

    public static void onContentClicked() {
        COUNTER.markClicked();
    }
}
