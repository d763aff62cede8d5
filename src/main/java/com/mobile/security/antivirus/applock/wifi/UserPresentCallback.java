package com.mobile.security.antivirus.applock.wifi;

/**
 * Answer of a UserPresentModule's eligibility check.
 */
public interface UserPresentCallback {
    void onResult(boolean eligible);
}
