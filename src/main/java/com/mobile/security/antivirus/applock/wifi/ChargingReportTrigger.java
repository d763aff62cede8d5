/*
 * Serves both the user-present and post-optimize hooks. The eligibility check prepares a pending
 * report in ChargingReportManager, and user present or screen off then shows it. Because
 * prepareReport runs inside the check, the check must come before showPendingReport for anything
 * to appear.
 */
package com.mobile.security.antivirus.applock.wifi;

public class ChargingReportTrigger implements UserPresentModule, PostOptimizeModule {
    private boolean isEligible() {
        return ChargingReportConfig.isEnabled() && ChargingReportManager.getInstance().prepareReport();
    }

    @Override
    public String getModuleName() {
        return "UserPresentChargingReport";
    }

    private void showPendingReport() {
        ChargingReportManager.getInstance().showPendingReport();
    }

    @Override
    public void checkEligibility(UserPresentCallback userPresentCallback) {
        userPresentCallback.onResult(isEligible());
    }

    @Override
    public void checkEligibility(PostOptimizeCallback postOptimizeCallback) {
        postOptimizeCallback.onResult(isEligible());
    }

    @Override
    public void onUserPresent() {
        showPendingReport();
    }

    @Override
    public void onScreenOff() {
        showPendingReport();
    }
}
