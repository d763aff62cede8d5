/*
 * Decides the installed-APK-deletion placement from a rule registry bound to a fixed configuration
 * path. getInstance lazily builds one shared instance. shouldDisplayAd asks the registry about its
 * "Ad" entry, and createValidContent asks it for a valid factory and builds that factory's
 * content.
 */
package com.mobile.security.antivirus.applock.wifi;

/**
 * Content recommend placement logic.
 */
public class InstalledApkDeletionPlacement {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static InstalledApkDeletionPlacement instance;

    private PlacementRegistry<PlacementFactory> factories;

    private InstalledApkDeletionPlacement() {
        factories = new PlacementRegistry<>(new String[]{"Application", "ContentRecommendRule", "PlacementsA",
                "InstalledApkDeletion", "Priority"});
    }

    public static InstalledApkDeletionPlacement getInstance() {
        if (instance == null) {
            synchronized (InstalledApkDeletionPlacement.class) {
                if (instance == null) {
                    instance = new InstalledApkDeletionPlacement();
                }
            }
        }
        return instance;
    }

    /**
     * Return whether should place an ad.
     * @return Whether should place an ad.
     */
    public boolean shouldDisplayAd() {
        // The network is checked first; without a connection the registry is not consulted and the
        // result is false.
        boolean shouldDisplay = DimenUtils.isNetworkConnected() && factories.isValid("Ad");
        Logger.debug("RR_PLACEMENT", "InstalledApkFileDeletionPlacement shouldDisplayAd(), shouldDisplay = " + shouldDisplay);
        return shouldDisplay;
    }

    /**
     * Return the valid content of the placement.
     * @return The valid content.
     */
    public PlacementContent createValidContent() {
        Logger.debug("RR_PLACEMENT", "InstalledApkFileDeletionPlacement createValidContent()");
        PlacementFactory first = factories.getValidRule();
        // Returns null when no rule is valid, so callers must handle missing content.
        if (first == null) {
            Logger.debug("RR_PLACEMENT", "InstalledApkFileDeletionPlacement createValidContent() The factory is null, Return!");
            return null;
        } else {
            Logger.debug("RR_PLACEMENT", "InstalledApkFileDeletionPlacement createValidContent() moduleName = " + first.getName());
            return first.createContent();
        }
    }
}
