package com.mobile.security.antivirus.applock.wifi;

/**
 * External content placement "PushContent". It has no content of its own, so its content is never valid.
 */
public class PushContentRule implements ContentPlacement {

    @Override
    public String getPlacementName() {
        return "PushContent";
    }

    @Override
    public void checkContent(ContentValidityCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void onUserPresentDelayed() {
    }
}
