package com.mobile.security.antivirus.applock.wifi;

/**
 * External content placement "Lock2". It has no content of its own, so its content is never valid.
 */
public class LockRule2 implements ContentPlacement {

    @Override
    public String getPlacementName() {
        return "Lock2";
    }

    @Override
    public void checkContent(ContentValidityCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void onUserPresentDelayed() {
    }
}
