/*
 * Lazily created singleton that holds a placement registry of card providers under five fixed
 * configuration keys, and answers whether ads may show and which card to display.
 */
package com.mobile.security.antivirus.applock.wifi;

public class RecommendCardManager {
    private static volatile RecommendCardManager instance;
    private static final String TAG = RecommendCardManager.class.getName();
    private PlacementRegistry<SecurityCardProvider> placements;

    private RecommendCardManager() {
        placements = new PlacementRegistry<>(new String[]{"Application", "ContentRecommendRule", "PlacementsA", "SecurityReport", "Priority"});
    }

    public static RecommendCardManager getInstance() {
        if (instance == null) {
            synchronized (RecommendCardManager.class) {
                if (instance == null) {
                    instance = new RecommendCardManager();
                }
            }
        }

        return instance;
    }

    public boolean isAdEnabled() {
        // Both checks must pass: the global allowance from DimenUtils and a valid "Ad" placement
        // in the registry.
        return DimenUtils.isAllowed() && placements.isValid("Ad");
    }

    public SecurityCard getCard() {
        SecurityCardProvider provider = placements.getValidRule();
        // Returns null when the registry has no valid rule, so callers must handle a missing card.
        return provider == null ? null : provider.getCard();
    }
}
