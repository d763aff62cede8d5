/*
 * A card factory named Wifi, with all behaviour inherited from NoCardFactory.
 */
package com.mobile.security.antivirus.applock.wifi;

public class WifiCardFactory extends NoCardFactory {
    public WifiCardFactory() {
        super("Wifi");
    }
}
