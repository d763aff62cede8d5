package com.mobile.security.antivirus.applock.wifi;

/**
 * Makes a DangerCard while its issue is present.
 */
public interface DangerCardProvider {
    DangerCard createCard();

    String getPlacementName();

    boolean isAvailable();
}
