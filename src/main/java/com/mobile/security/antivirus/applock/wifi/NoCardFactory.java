package com.mobile.security.antivirus.applock.wifi;

/**
 * A card factory of the result pages with no card of its own to show, so it creates none.
 */
public class NoCardFactory implements CardFactory {
    private final String name;

    public NoCardFactory(String name) {
        this.name = name;
    }

    @Override
    public CardContent createCard() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }
}
