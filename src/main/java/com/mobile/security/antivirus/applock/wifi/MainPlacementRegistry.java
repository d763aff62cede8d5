package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * The content rules of the work process's main placement, in registration order.
 */
public class MainPlacementRegistry {

    private static final MainPlacementRegistry INSTANCE = new MainPlacementRegistry();

    private final List<ContentRule> items = new ArrayList<>();

    public static MainPlacementRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ContentRule item) {
        items.add(item);
    }

    public synchronized List<ContentRule> getAll() {
        return new ArrayList<>(items);
    }
}
