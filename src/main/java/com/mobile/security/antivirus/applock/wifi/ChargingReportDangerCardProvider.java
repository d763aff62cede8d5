/*
 * Supplies the danger card for the charging report placement. The card is available only when the
 * remote switch is on, the report setting is still off, and ClipboardUtils still reports this
 * issue type as enabled.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.setting.SettingProvider;

public class ChargingReportDangerCardProvider implements DangerCardProvider {
    @Override
    public DangerCard createCard() {
        return new ChargingReportDangerCard();
    }

    @Override
    public String getPlacementName() {
        return "ChargingReport";
    }

    @Override
    public boolean isAvailable() {
        return ChargingReportConfig.isEnabled()
                && !SettingProvider.isChargingReportEnabled(HSApplication.c())
                && ClipboardUtils.isIssueTypeEnabled("SECURITY_ISSUE_TYPE_CHARGING_REPORT");
    }
}
