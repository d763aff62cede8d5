/*
 * Creates the DataMonitor card, choosing the compact DataMonitorNewCard when the compact layout
 * experiment is on and DataMonitorCard otherwise.
 */
package com.mobile.security.antivirus.applock.wifi;

public class DataMonitorCardFactory implements CardFactory {
    @Override
    public CardContent createCard() {
        return CompactLayoutExperiment.isCompactLayoutEnabled() ? new DataMonitorNewCard() : new DataMonitorCard();
    }

    @Override
    public String getName() {
        return "DataMonitor";
    }
}
