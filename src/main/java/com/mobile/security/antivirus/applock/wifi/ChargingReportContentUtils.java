/*
 * Decides whether charging report content may be promoted, and records displays and acceptance in
 * its own preferences file. The count and last time written by recordDisplayed are the values
 * isContentEligible checks. Each display therefore moves toward the count limit and restarts the
 * interval.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.text.TextUtils;
import android.widget.Toast;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.setting.SettingProvider;

public class ChargingReportContentUtils {
    public static boolean isContentEligible() {
        if (!ChargingReportConfig.isEnabled()) {
            return false;
        }

        if (!ConfigReader.getBoolean(false, "Application", "ContentRecommendRule", "Content", "ChargingReport", "Enable")) {
            Logger.d("RR_CONTENT", "ChargingReportContentUtils isValid() result = false. reason: is not enabled in config");
            return false;
        }

        Preferences sp = Preferences.get(HSApplication.c(), "optimizer_charging_report_content");

        int hasPromotedCount = sp.getInt("PREF_KEY_DISPLAY_COUNT", 0);
        long lastPromoteTime = sp.getLong("PREF_KEY_LAST_DISPLAY_TIME", 0);

        // With the default limit of 0 the count check always fails, so promotion needs a
        // configured positive limit.
        int maxDisplayCount = ConfigReader.getInt(0, "Application", "ContentRecommendRule", "Content", "ChargingReport", "DisplayCountLimit");
        // Converts hours to millis: the default 8.0 gives 8*60*60*1000 = 28,800,000 ms.
        long timeInterval = (long) (ConfigReader.getFloat(8.0F, "Application", "ContentRecommendRule", "Content", "ChargingReport", "TimeIntervalInHour") * 60 * 60 * 1000);

        // Eligible only while the report setting is off, protection is not reported, fewer
        // displays than the limit have happened, and the interval has passed. With no stored time
        // the last time is 0, so the interval check passes.
        boolean result = !SettingProvider.isChargingReportEnabled(HSApplication.c())
                && !ProtectionStatus.isProtected()
                && hasPromotedCount < maxDisplayCount
                && System.currentTimeMillis() - lastPromoteTime >= timeInterval;
        Logger.d("RR_CONTENT", "ChargingReportContentUtils isValid(), "
                + "result = " + result + ", "
                + "maxDisplayCount = " + maxDisplayCount + ", "
                + "timeInterval = " + timeInterval / (60 * 60 * 1000) + ", "
                + "hasPromotedCount = " + hasPromotedCount + ", "
                + "lastPromoteTime = " + (System.currentTimeMillis() - lastPromoteTime) / (60 * 60 * 1000) + " hours ago");
        return result;
    }

    public static void recordDisplayed(String placement) {
        Preferences sp = Preferences.get(HSApplication.c(), "optimizer_charging_report_content");

        int hasPromotedCount = sp.getInt("PREF_KEY_DISPLAY_COUNT", 0);
        sp.putInt("PREF_KEY_DISPLAY_COUNT", hasPromotedCount + 1);
        sp.putLong("PREF_KEY_LAST_DISPLAY_TIME", System.currentTimeMillis());

        if (!TextUtils.isEmpty(placement)) {
            Analytics.logEvent("Content_Viewed", new String[]{"Placement_Content", placement + "_ChargingReport"});
        }
    }

    /**
     * Turns the report setting on and shows a short toast. It logs a click event only when a
     * placement is given.
     */
    public static void onReportAccepted(String placement) {
        SettingProvider.setChargingReportEnabled(HSApplication.c(), true);

        Toast.makeText(HSApplication.c(), HSApplication.c().getString(R.string.a01),
                Toast.LENGTH_SHORT).show();
        if (!TextUtils.isEmpty(placement)) {
            Analytics.logEvent("Content_Clicked", new String[]{"Placement_Content", placement + "_ChargingReport"});
        }
    }
}
