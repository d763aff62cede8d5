/*
 * Passes the name "SecurityTip" to IneligibleUserPresentModule and adds nothing else.
 */
package com.mobile.security.antivirus.applock.wifi;

public class SecurityTipRule extends IneligibleUserPresentModule {
    public SecurityTipRule() {
        super("SecurityTip");
    }
}
