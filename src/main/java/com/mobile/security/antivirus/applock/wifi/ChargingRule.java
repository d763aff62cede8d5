/*
 * An IneligibleUserPresentModule named "Charging", with no behavior of its own.
 */
package com.mobile.security.antivirus.applock.wifi;

public class ChargingRule extends IneligibleUserPresentModule {
    public ChargingRule() {
        super("Charging");
    }
}
