package com.mobile.security.antivirus.applock.wifi;

/**
 * The factories of the cards the result pages can show, in registration order.
 */
public class CardFactoryRegistry extends OrderedRegistry<CardFactory> {
    private static final CardFactoryRegistry INSTANCE = new CardFactoryRegistry();

    public static CardFactoryRegistry getInstance() {
        return INSTANCE;
    }
}
