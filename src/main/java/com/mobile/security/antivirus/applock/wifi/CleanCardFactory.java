package com.mobile.security.antivirus.applock.wifi;

/**
 * Card factory "Clean" of the result pages. There is no card of its own to show, so it creates none.
 */
public class CleanCardFactory implements CardFactory {

    @Override
    public CardContent createCard() {
        return null;
    }

    @Override
    public String getName() {
        return "Clean";
    }
}
