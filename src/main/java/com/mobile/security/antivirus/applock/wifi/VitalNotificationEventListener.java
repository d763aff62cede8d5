package com.mobile.security.antivirus.applock.wifi;

/**
 * What the vital-notification panels (guide, list, settings) ask their host to do.
 */
public interface VitalNotificationEventListener {
    /** A notification was opened; the panel should go away. */
    void onDismiss();

    /** The settings panel was asked for. */
    void onSettings();

    /** The kept notifications were cleared. */
    void onClear();

    /** The panel's close button. */
    void onClose();
}
