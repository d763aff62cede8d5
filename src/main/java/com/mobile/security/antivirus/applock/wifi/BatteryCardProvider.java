/*
 * Binds NoDangerCardProvider to the name "Battery"; everything else is inherited from it.
 */
package com.mobile.security.antivirus.applock.wifi;

public class BatteryCardProvider extends NoDangerCardProvider {
    public BatteryCardProvider() {
        super("Battery");
    }
}
