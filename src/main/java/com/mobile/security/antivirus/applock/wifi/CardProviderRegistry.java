package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

    /** The cards of the danger providers whose issue is present, highest priority first. */
    public synchronized List<DangerCard> getDangerCards() {
        List<DangerCard> cards = new ArrayList<>();
        for (DangerCardProvider provider : dangerProviders) {
            if (provider.isAvailable()) {
                cards.add(provider.createCard());
            }
        }
        Collections.sort(cards, new Comparator<DangerCard>() {
            @Override
            public int compare(DangerCard a, DangerCard b) {
                return Integer.compare(b.getPriority(), a.getPriority());
            }
        });
        return cards;
    }

    /** The cards of the safe providers whose protection is on, in registration order. */
    public synchronized List<SafeCard> getSafeCards() {
        List<SafeCard> cards = new ArrayList<>();
        for (SafeCardProvider provider : safeProviders) {
            if (provider.isAvailable()) {
                cards.add(provider.createCard());
            }
        }
        return cards;
    }
}
