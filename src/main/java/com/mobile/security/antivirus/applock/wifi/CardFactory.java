package com.mobile.security.antivirus.applock.wifi;

/**
 * Makes a fresh done-page card, named with getName.
 */
public interface CardFactory {
    CardContent createCard();

    String getName();
}
