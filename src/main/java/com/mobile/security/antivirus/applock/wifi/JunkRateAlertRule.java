/*
 * Decides whether to show a rate-alert dialog after junk cleaning, and shows it. shouldShow
 * requires the "JunkClean" module, an enabled rate alert, a scan result, enough junk and enough
 * cleans. show records the alert before opening the dialog with the formatted junk size.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

public class JunkRateAlertRule implements RateAlertRule {

    @Override
    public String getName() {
        return "JunkRateAlert";
    }

    @Override
    public boolean shouldShow(String moduleName) {
        if ("JunkClean".equals(moduleName)
                && ConfigReader.getInt(2, new String[]{"Application", "Modules", "RateAlert", "Clean"}) != 0
                && !RateAlertManager.isRateAlertDisabled()
                && RateAlertManager.canShowRateAlert()
                && JunkCleanUtils.hasScanResult()) {

            boolean hasEnoughJunk = false;
            long junkToClean = JunkCleanUtils.getJunkSize();
            // 20 × 1024 × 1024 = 20,971,520 bytes, so 20 MB or more of junk counts as enough.
            long junkPriority = (long) (20 * 1024 * 1024);
            if (junkToClean >= junkPriority) {
                hasEnoughJunk = true;
            }
            // The same config value that must be nonzero above also sets the minimum clean count,
            // which defaults to 2.
            double junkFoundAlertTimes = ConfigReader.getInt(2, new String[]{"Application", "Modules", "RateAlert", "Clean"});
            return JunkCleanUtils.getCleanCount() >= junkFoundAlertTimes && hasEnoughJunk;
        }
        return false;
    }

    @Override
    public void show(HSAppCompatActivity hsBaseActivity) {
        RateAlertManager.markRateAlertShown();
        RateAlertManager.recordRateAlertShowTime();
        RateAlertDialogs.show(hsBaseActivity, hsBaseActivity.getString(R.string.mq, new FileSizeFormatter(JunkCleanUtils.getJunkSize()).sizeText),
                hsBaseActivity.getString(R.string.mn, hsBaseActivity.getString(R.string.qc)), "Junk");
    }
}
