package com.mobile.security.antivirus.applock.wifi;

/**
 * Told by a danger card what the user did with it.
 */
public interface CardCallback {
    /** The card's action began. */
    void onActionStarted();

    /** The card's action is done; the issue is fixed. */
    void onActionFinished();

    /** The user confirmed the card's menu. */
    void onConfirmed();

    /** The user dismissed (ignored) the issue. */
    void onDismissed();
}
