/*
 * Adds no methods to PlacementListener; implementers such as SafeAppToastPlacement take part as
 * ordinary listeners.
 */
package com.mobile.security.antivirus.applock.wifi;

public interface ToastPlacementHandler extends PlacementListener {

}
