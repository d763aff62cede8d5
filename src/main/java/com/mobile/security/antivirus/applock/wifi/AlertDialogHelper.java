package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

/**
 * The rate alert under the name used by the junk rate alert; see RateAlertDialogs.
 */
public class AlertDialogHelper {
    public static void showRateAlert(HSAppCompatActivity activity, String title, String message, String moduleName) {
        RateAlertDialogs.show(activity, title, message, moduleName);
    }
}
