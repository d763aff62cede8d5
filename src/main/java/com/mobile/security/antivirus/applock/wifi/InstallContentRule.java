/*
 * Registers a PassingPlacementListener under the name NewGameBoostNotification, with nothing of
 * its own.
 */
package com.mobile.security.antivirus.applock.wifi;

public class InstallContentRule extends PassingPlacementListener {
    public InstallContentRule() {
        super("NewGameBoostNotification");
    }
}
