/*
 * Adds no methods to PlacementListener; it only gives such listeners a separate type.
 */
package com.mobile.security.antivirus.applock.wifi;

public interface AppPlacementHandler extends PlacementListener {

}
