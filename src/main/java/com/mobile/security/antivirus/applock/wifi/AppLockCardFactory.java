/*
 * Passes the name "AppLockCard" to its superclass and adds no behaviour.
 */
package com.mobile.security.antivirus.applock.wifi;

public class AppLockCardFactory extends NoCardFactory {
    public AppLockCardFactory() {
        super("AppLockCard");
    }
}
