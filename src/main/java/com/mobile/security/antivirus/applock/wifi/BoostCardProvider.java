package com.mobile.security.antivirus.applock.wifi;

/**
 * Binds NoDangerCardProvider to the name "Boost"; everything else is inherited from it.
 */
public class BoostCardProvider extends NoDangerCardProvider {
    public BoostCardProvider() {
        super("Boost");
    }
}
