package com.mobile.security.antivirus.applock.wifi;

/**
 * Makes a SafeCard while its protection is on.
 */
public interface SafeCardProvider {
    SafeCard createCard();

    String getPlacementName();

    boolean isAvailable();
}
