/*
 * Binds NoCardFactory to the name "Battery"; everything else is inherited from it.
 */
package com.mobile.security.antivirus.applock.wifi;

public class BatteryCardFactory extends NoCardFactory {
    public BatteryCardFactory() {
        super("Battery");
    }
}
