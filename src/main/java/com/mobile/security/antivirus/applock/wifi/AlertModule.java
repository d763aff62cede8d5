package com.mobile.security.antivirus.applock.wifi;

/**
 * An alert that may pop up over other apps; checked first, then shown.
 */
public interface AlertModule {
    String getModuleName();

    void checkEligibility(AlertCallback callback);

    void showAlert();
}
