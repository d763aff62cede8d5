package com.mobile.security.antivirus.applock.wifi;

/**
 * An external content placement with no content of its own, so its content is never valid.
 */
public class EmptyContentPlacement implements ContentPlacement {
    private final String placementName;

    public EmptyContentPlacement(String placementName) {
        this.placementName = placementName;
    }

    @Override
    public String getPlacementName() {
        return placementName;
    }

    @Override
    public void checkContent(ContentValidityCallback callback) {
        callback.onResult(false);
    }

    @Override
    public void onUserPresentDelayed() {
    }
}
