package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;

/**
 * Opens a promote page in place of the done page, with the done page's titles.
 */
public interface PromoteLauncher {
    String getPlacementName();

    void launchPromotePage(Activity activity, String moduleName, String origin, String toolbarTitle,
                           CharSequence labelTitle, CharSequence labelSubTitle);
}
