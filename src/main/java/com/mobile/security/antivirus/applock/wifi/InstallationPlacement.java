/*
 * Lazily created singleton that owns one PlacementDispatcher for install events. Listeners join
 * through addListener. AppActionMonitorManager then calls processInstallation with each accepted
 * package name, which hands that name and a freshly built installation content table to the
 * dispatcher. The volatile field lets the double-checked lock in getInstance build exactly one
 * instance even when threads race.
 */
package com.mobile.security.antivirus.applock.wifi;

public class InstallationPlacement {
    private volatile static InstallationPlacement instance;
    private PlacementDispatcher<PlacementListener> dispatcher;

    private InstallationPlacement() {
        dispatcher = new PlacementDispatcher<>();
    }

    public static InstallationPlacement getInstance() {
        if (instance == null) {
            synchronized (InstallationPlacement.class) {
                if (instance == null) {
                    instance = new InstallationPlacement();
                }
            }
        }
        return instance;
    }

    public void addListener(PlacementListener listener) {
        dispatcher.add(listener);
    }

    public void processInstallation(String packageName) {
        Logger.info("RR_PLACEMENT", "AppInstallationPlacement processInstallationValidContent()");
        dispatcher.dispatch(packageName, PlacementContent.getInstallationContent());
    }
}
