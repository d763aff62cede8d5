/*
 * Promote provider for the charging report placement. Eligibility ignores its argument and defers
 * to the content rules, and launching uses ChargingReportPromoteLauncher.
 */
package com.mobile.security.antivirus.applock.wifi;

public class ChargingReportPromoteProvider implements PromoteProvider {
    @Override
    public String getPlacementName() {
        return "ChargingReport";
    }

    @Override
    public boolean isEligible(String s) {
        return ChargingReportContentUtils.isContentEligible();
    }

    @Override
    public PromoteLauncher createLauncher() {
        return new ChargingReportPromoteLauncher();
    }
}
