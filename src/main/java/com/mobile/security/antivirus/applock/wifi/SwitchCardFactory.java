package com.mobile.security.antivirus.applock.wifi;

/**
 * Card factory "Switch" of the result pages. There is no card of its own to show, so it creates none.
 */
public class SwitchCardFactory implements CardFactory {

    @Override
    public CardContent createCard() {
        return null;
    }

    @Override
    public String getName() {
        return "Switch";
    }
}
