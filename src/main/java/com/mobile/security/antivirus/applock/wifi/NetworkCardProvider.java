/*
 * Placement "Network" with no danger card of its own: never available, creates none.
 */
package com.mobile.security.antivirus.applock.wifi;

public class NetworkCardProvider extends NoDangerCardProvider {
    public NetworkCardProvider() {
        super("Network");
    }
}
