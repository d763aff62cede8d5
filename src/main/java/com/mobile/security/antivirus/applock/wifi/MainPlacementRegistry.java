package com.mobile.security.antivirus.applock.wifi;

/**
 * The content rules of the work process's main placement, in registration order.
 */
public class MainPlacementRegistry extends OrderedRegistry<ContentRule> {
    private static final MainPlacementRegistry INSTANCE = new MainPlacementRegistry();

    public static MainPlacementRegistry getInstance() {
        return INSTANCE;
    }
}
