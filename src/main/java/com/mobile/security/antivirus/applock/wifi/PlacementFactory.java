package com.mobile.security.antivirus.applock.wifi;

/**
 * Creates the content shown in a placement.
 */
public interface PlacementFactory extends PlacementModule {

    /**
     * Create the placement content.
     * @return The created content.
     */
    PlacementContent createContent();
}
