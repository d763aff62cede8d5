/*
 * Lazily created singleton holding the dispatcher for uninstall events. Listeners join through
 * addListener. Each package that AppActionMonitorManager accepts as uninstalled is dispatched with
 * a freshly built uninstallation content table. Double-checked locking on a volatile field builds
 * exactly one instance even if threads race.
 */
package com.mobile.security.antivirus.applock.wifi;

public class UninstallationPlacement {
    private volatile static UninstallationPlacement instance;
    private PlacementDispatcher<PlacementListener> dispatcher;

    private UninstallationPlacement() {
        dispatcher = new PlacementDispatcher<>();
    }

    public static UninstallationPlacement getInstance() {
        if (instance == null) {
            synchronized (UninstallationPlacement.class) {
                if (instance == null) {
                    instance = new UninstallationPlacement();
                }
            }
        }
        return instance;
    }

    public void addListener(PlacementListener listener) {
        dispatcher.add(listener);
    }

    public void processUninstallation(String packageName) {
        Logger.info("RR_PLACEMENT", "AppInstallationPlacement processUnInstallationValidContent()");
        dispatcher.dispatch(packageName, PlacementContent.getUninstallationContent());
    }
}
