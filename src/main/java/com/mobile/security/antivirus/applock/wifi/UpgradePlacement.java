/*
 * Lazily created singleton holding the dispatcher for upgrade events. Listeners join through
 * addListener. Each package that AppActionMonitorManager accepts as upgraded is dispatched with a
 * freshly built upgrade content table. Double-checked locking on a volatile field builds exactly
 * one instance.
 */
package com.mobile.security.antivirus.applock.wifi;

public class UpgradePlacement {
    private volatile static UpgradePlacement instance;
    private PlacementDispatcher<PlacementListener> dispatcher;

    private UpgradePlacement() {
        dispatcher = new PlacementDispatcher<>();
    }

    public static UpgradePlacement getInstance() {
        if (instance == null) {
            synchronized (UpgradePlacement.class) {
                if (instance == null) {
                    instance = new UpgradePlacement();
                }
            }
        }
        return instance;
    }

    public void addListener(PlacementListener listener) {
        dispatcher.add(listener);
    }

    public void processUpgrade(String packageName) {
        Logger.info("RR_PLACEMENT", "AppInstallationPlacement processInstallationValidContent()");
        dispatcher.dispatch(packageName, PlacementContent.getUpgradeContent());
    }
}
