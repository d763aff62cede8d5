package com.mobile.security.antivirus.applock.wifi;

/**
 * An external content shown a while after the user unlocks the phone, if checkContent allowed it.
 */
public interface ContentPlacement {
    interface ContentValidityCallback {
        void onResult(boolean valid);
    }

    String getPlacementName();

    void checkContent(ContentValidityCallback callback);

    void onUserPresentDelayed();
}
