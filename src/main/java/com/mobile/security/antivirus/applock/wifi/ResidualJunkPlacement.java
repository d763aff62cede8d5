/*
 * Holds one process-wide registry of content rules for the uninstall alert placement, built with a
 * config path ending in Priority. Callers register rules with addContentRule. createValidContent
 * asks the registry for its valid rule and returns that rule's content, and shouldDisplayAd
 * combines DimenUtils.isAllowed with the registry's check for Ad.
 */
package com.mobile.security.antivirus.applock.wifi;

public class ResidualJunkPlacement {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ResidualJunkPlacement instance = null;

    private PlacementRegistry<ContentRule> placementRule;

    private ResidualJunkPlacement() {
        placementRule = new PlacementRegistry<>(new String[]{
                "Application",
                "ContentRecommendRule",
                "PlacementsA",
                "UninstallAlert",
                "Priority"
        });
    }

    public static ResidualJunkPlacement getInstance() {
        if (instance == null) {
            synchronized (ResidualJunkPlacement.class) {
                if (instance == null) {
                    instance = new ResidualJunkPlacement();
                }
            }
        }
        return instance;
    }

    public void addContentRule(ContentRule rule) {
        placementRule.register(rule);
    }

    public boolean shouldDisplayAd() {
        // If isAllowed is false, the registry is not consulted.
        boolean bShouldDisplay = DimenUtils.isAllowed()
                && placementRule.isValid("Ad");
        Logger.debug("RR_PLACEMENT", "ResidualJunkPlacement shouldDisplayAd(), shouldDisplay = " + bShouldDisplay);
        return bShouldDisplay;
    }

    public ResidualJunkContent createValidContent() {
        Logger.debug("RR_PLACEMENT", "ResidualJunkPlacement createValidContent()");
        ContentRule validContent = placementRule.getValidRule();

        // Stays null when no rule is valid, so callers must handle a null result.
        ResidualJunkContent retContent = null;
        if (validContent == null) {
            Logger.debug("RR_PLACEMENT", "ResidualJunkPlacement createValidContent() The factory is null, Return!");
        } else {
            Logger.debug("RR_PLACEMENT", "ResidualJunkPlacement createValidContent() moduleName = " + validContent.getName());
            retContent = validContent.createContent();
        }

        return retContent;
    }
}
