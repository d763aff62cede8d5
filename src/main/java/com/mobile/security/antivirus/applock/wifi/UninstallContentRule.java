/*
 * A placement listener registered under the name PrivacyRisk, with all behaviour from
 * PassingPlacementListener.
 */
package com.mobile.security.antivirus.applock.wifi;

public class UninstallContentRule extends PassingPlacementListener {
    public UninstallContentRule() {
        super("PrivacyRisk");
    }
}
