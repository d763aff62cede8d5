package com.mobile.security.antivirus.applock.wifi;

/**
 * External content placement "Lock3". It has no content of its own, so its content is never valid.
 */
public class LockRule3 implements ContentPlacement {

    @Override
    public String getPlacementName() {
        return "Lock3";
    }

    @Override
    public void checkContent(ContentValidityCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void onUserPresentDelayed() {
    }
}
