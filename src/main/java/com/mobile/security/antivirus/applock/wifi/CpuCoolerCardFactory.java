/*
 * Creates the CpuCooler card, returning EmptyCpuCoolerCard, whose isEnabled is always false, when
 * the compact layout experiment is on.
 */
package com.mobile.security.antivirus.applock.wifi;

public class CpuCoolerCardFactory implements CardFactory {
    @Override
    public CardContent createCard() {
        return CompactLayoutExperiment.isCompactLayoutEnabled() ? new EmptyCpuCoolerCard() : new CpuCoolerCard();
    }

    @Override
    public String getName() {
        return "CpuCooler";
    }
}
