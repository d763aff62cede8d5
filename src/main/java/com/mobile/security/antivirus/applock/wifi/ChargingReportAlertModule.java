/*
 * Alert module for the charging report. It reports eligibility when both the remote switch and the
 * content rules allow it. Showing the alert opens the alert activity and counts one display.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Intent;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.chargingreport.recommendrule.ChargingReportAlertActivity;

public class ChargingReportAlertModule implements AlertModule {
    @Override
    public void checkEligibility(AlertCallback alertCallback) {
        alertCallback.onResult(ChargingReportConfig.isEnabled() && ChargingReportContentUtils.isContentEligible());
    }

    @Override
    public void showAlert() {
        HSApplication.c().startActivity(new Intent(HSApplication.c(), ChargingReportAlertActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Passing null records the count and time but logs no viewed event.
        ChargingReportContentUtils.recordDisplayed(null);
    }

    @Override
    public String getModuleName() {
        return "BatteryStatusChanged";
    }
}
