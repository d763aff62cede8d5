/*
 * Passes the name "App" to its superclass and adds no behaviour.
 */
package com.mobile.security.antivirus.applock.wifi;

public class AppCardProvider extends NoDangerCardProvider {
    public AppCardProvider() {
        super("App");
    }
}
