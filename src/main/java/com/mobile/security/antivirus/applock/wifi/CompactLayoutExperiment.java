package com.mobile.security.antivirus.applock.wifi;

/**
 * The done page's compact card layout, an experiment switched on by remote config; off by default.
 */
public class CompactLayoutExperiment {

    public static boolean isCompactLayoutEnabled() {
        return ConfigReader.getBoolean(false, "Application", "Modules", "DonePage", "CompactLayout");
    }
}
