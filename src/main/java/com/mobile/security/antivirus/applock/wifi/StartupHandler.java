/*
 * A promotion registered under the name Startup, with all behaviour from IneligiblePromotion.
 */
package com.mobile.security.antivirus.applock.wifi;

public class StartupHandler extends IneligiblePromotion {
    public StartupHandler() {
        super("Startup");
    }
}
