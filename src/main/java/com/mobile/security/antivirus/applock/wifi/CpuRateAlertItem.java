/*
 * Decides whether a rating prompt should follow the CPU cooler card, and shows it. shouldShow
 * needs that card to be the last one clicked, a nonzero config value at
 * Application/Modules/RateAlert/CPU, both RateAlertManager gates, and at least that many recorded
 * cools; for example, a value of 3 with two cools returns false. show records the display in
 * RateAlertManager before it opens the dialog.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.cpucooler.CpuContentProvider;

public class CpuRateAlertItem implements RateAlertCardFeature {

    @Override
    public boolean shouldShow(String recentlyClickedCardType) {
        return ("CpuCooler".equals(recentlyClickedCardType))
                && ConfigReader.getInt(2, new String[]{"Application", "Modules", "RateAlert", "CPU"}) != 0
                && !RateAlertManager.isRateAlertDisabled()
                && RateAlertManager.canShowRateAlert()
                && CpuContentProvider.hasCoolRecord()
                && CpuContentProvider.getCoolCount() >= ConfigReader.getInt(2, new String[]{"Application", "Modules", "RateAlert", "CPU"});
    }

    @Override
    public void show(HSAppCompatActivity targetActivity) {
        RateAlertManager.markRateAlertShown();
        RateAlertManager.recordRateAlertShowTime();
        RateAlertDialogs.show(targetActivity, targetActivity.getString(R.string.a14),
                targetActivity.getString(R.string.mn, targetActivity.getString(R.string.qc)), "CPU");
    }

    @Override
    public String getName() {
        return "CpuRateAlert";
    }
}
