/*
 * Passes "AppRate" to its IneligiblePromotion parent and adds nothing else.
 */
package com.mobile.security.antivirus.applock.wifi;

public class AppRateRule extends IneligiblePromotion {
    public AppRateRule() {
        super("AppRate");
    }
}
