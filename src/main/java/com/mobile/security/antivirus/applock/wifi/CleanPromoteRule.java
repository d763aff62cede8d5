/*
 * An IneligiblePromotion named "CleanPromote", with no behavior of its own.
 */
package com.mobile.security.antivirus.applock.wifi;

public class CleanPromoteRule extends IneligiblePromotion {
    public CleanPromoteRule() {
        super("CleanPromote");
    }
}
