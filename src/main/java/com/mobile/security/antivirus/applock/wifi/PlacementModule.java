package com.mobile.security.antivirus.applock.wifi;

/**
 * A module that a PlacementRegistry can pick by name.
 */
public interface PlacementModule {
    String getName();
}
