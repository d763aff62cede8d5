package com.mobile.security.antivirus.applock.wifi;

/**
 * safe card provider "Rate". It has no card of its own, so it is never available and
 * creates none.
 */
public class RateCardProvider implements SafeCardProvider {

    @Override
    public SafeCard createCard() {
        return null;
    }

    @Override
    public String getPlacementName() {
        return "Rate";
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
