/*
 * IneligiblePromotion constructed with the string "Placement"; it adds no behaviour of its own.
 */
package com.mobile.security.antivirus.applock.wifi;

public class PlacementHandler extends IneligiblePromotion {
    public PlacementHandler() {
        super("Placement");
    }
}
