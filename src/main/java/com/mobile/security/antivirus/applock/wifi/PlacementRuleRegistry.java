package com.mobile.security.antivirus.applock.wifi;

/**
 * The placement rules of one placement, asked in registration order: the first eligible one is
 * the one to show.
 */
public class PlacementRuleRegistry extends OrderedRegistry<PlacementRule> {

    public void addListener(PlacementRule listener) {
        register(listener);
    }

    /** The first registered rule that is eligible now, or null. */
    protected synchronized PlacementRule firstEligible() {
        for (PlacementRule listener : getAll()) {
            if (listener.isEligible()) {
                return listener;
            }
        }
        return null;
    }
}
