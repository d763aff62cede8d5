/*
 * A card provider named Virus, with all behaviour from NoDangerCardProvider.
 */
package com.mobile.security.antivirus.applock.wifi;

public class VirusCardProvider extends NoDangerCardProvider {
    public VirusCardProvider() {
        super("Virus");
    }
}
