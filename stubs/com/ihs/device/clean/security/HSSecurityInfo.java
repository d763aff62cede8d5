/*
 * Stand-in for the HS device framework's security scan record (com.ihs.device.clean.security),
 * which no registry serves: one scanned app or APK file with the rating the scanner gave it.
 * The rating itself comes from the app's own SecurityScanner.
 */
package com.ihs.device.clean.security;

public class HSSecurityInfo {
    private final String path;
    private final String packageName;
    private final String appName;
    private final int dangerLevel;
    private final String virusType;

    public HSSecurityInfo(String path, String packageName, String appName, int dangerLevel, String virusType) {
        this.path = path;
        this.packageName = packageName;
        this.appName = appName;
        this.dangerLevel = dangerLevel;
        this.virusType = virusType;
    }

    /** The APK file that was read. */
    public String getPath() {
        return path;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    /** 0 means clean; higher is worse. */
    public int getDangerLevel() {
        return dangerLevel;
    }

    /** The threat family, empty when clean. */
    public String getVirusType() {
        return virusType;
    }
}
