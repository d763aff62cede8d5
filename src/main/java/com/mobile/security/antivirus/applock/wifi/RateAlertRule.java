package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

/**
 * A promotion (rate alert or content) that may be shown when the user comes back to a screen from
 * a module.
 */
public interface RateAlertRule {
    String getName();

    boolean shouldShow(String moduleName);

    void show(HSAppCompatActivity activity);
}
