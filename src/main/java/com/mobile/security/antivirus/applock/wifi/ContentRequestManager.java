package com.mobile.security.antivirus.applock.wifi;

/**
 * Holds the callback type through which content rules and creators answer a request.
 */
public final class ContentRequestManager {
    private ContentRequestManager() {
    }

    public interface ContentRequestCallback {
        void onResult(boolean available);
    }
}
