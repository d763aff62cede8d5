package com.mobile.security.antivirus.applock.wifi;

/**
 * Hears the outcome of one ad load after the AdLoadListener has: the eCPM or the error.
 */
public interface AdResultListener {
    void onSuccess(double ecpm);

    void onFailure(AdError2 error);
}
