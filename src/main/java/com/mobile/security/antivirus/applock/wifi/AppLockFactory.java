/*
 * Passes the name "AppLock" to its superclass and adds no behaviour.
 */
package com.mobile.security.antivirus.applock.wifi;

public class AppLockFactory extends NoCardFactory {
    public AppLockFactory() {
        super("AppLock");
    }
}
