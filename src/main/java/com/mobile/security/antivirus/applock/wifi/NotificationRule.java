package com.mobile.security.antivirus.applock.wifi;

/**
 * External content placement "Notification". It has no content of its own, so its content is never valid.
 */
public class NotificationRule implements ContentPlacement {

    @Override
    public String getPlacementName() {
        return "Notification";
    }

    @Override
    public void checkContent(ContentValidityCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void onUserPresentDelayed() {
    }
}
