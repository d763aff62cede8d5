package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * The factories of the cards the result pages can show, in registration order.
 */
public class CardFactoryRegistry {

    private static final CardFactoryRegistry INSTANCE = new CardFactoryRegistry();

    private final List<CardFactory> items = new ArrayList<>();

    public static CardFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(CardFactory item) {
        items.add(item);
    }

    public synchronized List<CardFactory> getAll() {
        return new ArrayList<>(items);
    }
}
