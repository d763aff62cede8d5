package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * The danger and safe card providers of the result pages, in registration order.
 */
public class CardProviderRegistry {

    private static final CardProviderRegistry INSTANCE = new CardProviderRegistry();

    private final List<DangerCardProvider> dangerProviders = new ArrayList<>();
    private final List<SafeCardProvider> safeProviders = new ArrayList<>();

    public static CardProviderRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(DangerCardProvider provider) {
        dangerProviders.add(provider);
    }

    public synchronized void register(SafeCardProvider provider) {
        safeProviders.add(provider);
    }
}
