/*
 * Supplies the safe card. It is available only when the remote switch is on and the user has
 * already turned the charging report on, which is the reverse of the danger card's setting check.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.setting.SettingProvider;

public class ChargingReportSafeCardProvider implements SafeCardProvider {
    @Override
    public SafeCard createCard() {
        return new ChargingReportSafeCard();
    }

    @Override
    public String getPlacementName() {
        return "ChargingReport";
    }

    @Override
    public boolean isAvailable() {
        return ChargingReportConfig.isEnabled() && SettingProvider.isChargingReportEnabled(HSApplication.c());
    }
}
