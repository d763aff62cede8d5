package com.mobile.security.antivirus.applock.wifi;

/**
 * The content shown by the uninstall (residual junk) placement.
 */
public interface ResidualJunkContent extends PlacementContent {
}
