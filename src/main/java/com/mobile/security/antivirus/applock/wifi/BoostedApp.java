package com.mobile.security.antivirus.applock.wifi;

/**
 * A game in the game boost list: how often it was started from there and since when it is listed.
 * Two entries are the same game when their packages match.
 */
public class BoostedApp {

    public String packageName;
    public int launchCount;
    public long addedTime;
    public String appName;

    public BoostedApp(String packageName, int launchCount, long addedTime, String appName) {
        this.packageName = packageName;
        this.launchCount = launchCount;
        this.addedTime = addedTime;
        this.appName = appName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BoostedApp && packageName != null
                && packageName.equals(((BoostedApp) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}
