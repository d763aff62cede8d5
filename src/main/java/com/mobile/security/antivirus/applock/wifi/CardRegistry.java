package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * The external cards of the work process: content placements, promote pages and other-app-exit
 * handlers, each kind in registration order.
 */
public class CardRegistry {

    private static final CardRegistry INSTANCE = new CardRegistry();

    private final List<ContentPlacement> placements = new ArrayList<>();
    private final List<PromoteProvider> promoteProviders = new ArrayList<>();
    private final List<OtherAppExitHandler> exitHandlers = new ArrayList<>();

    public static CardRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ContentPlacement placement) {
        placements.add(placement);
    }

    public synchronized void register(PromoteProvider provider) {
        promoteProviders.add(provider);
    }

    public synchronized void register(OtherAppExitHandler handler) {
        exitHandlers.add(handler);
    }
}
