package com.mobile.security.antivirus.applock.wifi;

/**
 * The rate alert rules under the names used by the junk rate alert; see RateAlertManager.
 */
public class AdsRules {
    public static boolean hasRated() {
        return RateAlertManager.isRateAlertDisabled();
    }

    public static boolean isAlertAllowed() {
        return RateAlertManager.canShowRateAlert();
    }

    public static void recordAlertShown() {
        RateAlertManager.markRateAlertShown();
    }

    public static void updateAlertTime() {
        RateAlertManager.recordRateAlertShowTime();
    }
}
