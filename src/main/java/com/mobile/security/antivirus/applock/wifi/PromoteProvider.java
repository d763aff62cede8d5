package com.mobile.security.antivirus.applock.wifi;

/**
 * Offers a promote page for the done page of a module.
 */
public interface PromoteProvider {
    String getPlacementName();

    /** Whether the promote page may replace the done page of the given module. */
    boolean isEligible(String moduleName);

    PromoteLauncher createLauncher();
}
