package com.mobile.security.antivirus.applock.wifi;

/**
 * Answer of an AlertModule's eligibility check.
 */
public interface AlertCallback {
    void onResult(boolean eligible);
}
