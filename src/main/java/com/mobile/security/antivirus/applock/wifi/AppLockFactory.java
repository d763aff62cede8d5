package com.mobile.security.antivirus.applock.wifi;

/**
 * Card factory "AppLock" of the result pages. There is no card of its own to show, so it creates none.
 */
public class AppLockFactory implements CardFactory {

    @Override
    public CardContent createCard() {
        return null;
    }

    @Override
    public String getName() {
        return "AppLock";
    }
}
