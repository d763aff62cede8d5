/*
 * Opens the charging report promote page with the titles, module name and origin as extras, and
 * plays no transition. It records the display under the DonePage placement, which updates the
 * content's count and interval.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.Intent;

import com.bridazo.test.module.chargingreport.recommendrule.PromoteChargingReportActivity;

public class ChargingReportPromoteLauncher implements PromoteLauncher {
    @Override
    public String getPlacementName() {
        return "ChargingReport";
    }

    @Override
    public void launchPromotePage(final Activity activity, final String moduleName, final String origin, String toolbarTitle, CharSequence labelTitle, CharSequence labelSubTitle) {
        Intent intent = new Intent(activity, PromoteChargingReportActivity.class);
        intent.putExtra("EXTRA_KEY_TOOLBAR_TITLE", toolbarTitle);
        intent.putExtra("EXTRA_KEY_LABEL_TITLE", labelTitle);
        intent.putExtra("EXTRA_KEY_LABEL_SUBTITLE", labelSubTitle);
        intent.putExtra("EXTRA_KEY_MODULE_NAME", moduleName);
        intent.putExtra("EXTRA_KEY_ORIGIN", origin);
        activity.startActivity(intent);
        // Zero for both resources disables the enter and exit animations.
        activity.overridePendingTransition(0, 0);
        ChargingReportContentUtils.recordDisplayed("DonePage");
    }
}
