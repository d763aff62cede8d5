/*
 * Callback for an ad load outcome: success carries the eCPM, failure an AdError2.
 */
package com.mobile.security.antivirus.applock.wifi;

public interface AdLoadListener {

    void onLoaded(double ecpm);

    void onFailed(AdError2 error);
}
