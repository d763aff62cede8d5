/*
 * Passes the name "Security3" to IneligibleUserPresentModule and adds nothing else.
 */
package com.mobile.security.antivirus.applock.wifi;

public class SecurityRule3 extends IneligibleUserPresentModule {
    public SecurityRule3() {
        super("Security3");
    }
}
