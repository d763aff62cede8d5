package com.mobile.security.antivirus.applock.wifi;

/**
 * Makes a fresh done-page card; implementers name themselves with getName or getCardName (getName
 * delegates to getCardName, whose default is no name).
 */
public interface CardFactory {
    CardContent createCard();

    default String getName() {
        return getCardName();
    }

    default String getCardName() {
        return null;
    }
}
