/*
 * A NoCardFactory named "Charging"; all its behavior comes from NoCardFactory.
 */
package com.mobile.security.antivirus.applock.wifi;

public class ChargingCardFactory extends NoCardFactory {
    public ChargingCardFactory() {
        super("Charging");
    }
}
