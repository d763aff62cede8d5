/*
 * A card factory named Switch, with all behaviour inherited from NoCardFactory.
 */
package com.mobile.security.antivirus.applock.wifi;

public class SwitchCardFactory extends NoCardFactory {
    public SwitchCardFactory() {
        super("Switch");
    }
}
