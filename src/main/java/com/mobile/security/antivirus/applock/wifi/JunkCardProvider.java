/*
 * A NoDangerCardProvider that only passes up the name Junk.
 */
package com.mobile.security.antivirus.applock.wifi;

public class JunkCardProvider extends NoDangerCardProvider {
    public JunkCardProvider() {
        super("Junk");
    }
}
