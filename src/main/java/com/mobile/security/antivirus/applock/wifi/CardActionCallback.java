package com.mobile.security.antivirus.applock.wifi;

/**
 * Result of a card's enable request.
 */
public interface CardActionCallback {
    void onResult(boolean success);
}
