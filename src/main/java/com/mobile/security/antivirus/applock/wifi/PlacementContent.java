/*
 * Defines the content contract for placements, plus three static tables naming the content for
 * install, uninstall and upgrade events, each name mapped to an integer. The placement classes
 * pass one of these tables, with the package name, to PlacementDispatcher.dispatch. Every call
 * builds a new map, so a change made by one caller never reaches later events.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Returned by PlacementFactory.createContent; createView builds the view for the given parent.
 */
public interface PlacementContent extends CardBase {
    View createView(CardContext2 parent);
    void release();

    public static Map<String, Integer> getInstallationContent() {
        return new HashMap<String, Integer>() {{
            put("AppSecurityInspection", 100);
            put("NewGameBoostNotification", 90);
            put("PrivacyRisk", 80);
            put("InstalledApkFileDeletion", 70);
            put("SecurityReport", 60);
            put("SafeAppToast", 50);
            put("ExternalPrivateMessage", 1000);
        }};
    }

    public static Map<String, Integer> getUninstallationContent() {
        return new HashMap<String, Integer>() {{
            put("ResidualJunk", 100);
        }};
    }

    public static Map<String, Integer> getUpgradeContent() {
        return new HashMap<String, Integer>() {{
            put("ExternalPrivateMessage", 1000);
        }};
    }
}
