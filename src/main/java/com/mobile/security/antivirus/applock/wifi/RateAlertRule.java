package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

/**
 * A promotion (rate alert or content) that may be shown when the user comes back to a screen from
 * a module. Implementors use either shouldShow/show or checkEligible/showDoneBackMain; each name
 * delegates to its pair.
 */
public interface RateAlertRule {
    String getName();

    default boolean shouldShow(String moduleName) {
        return checkEligible(moduleName);
    }

    default boolean checkEligible(String moduleName) {
        return shouldShow(moduleName);
    }

    default void show(HSAppCompatActivity activity) {
        showDoneBackMain(activity);
    }

    default void showDoneBackMain(HSAppCompatActivity activity) {
        show(activity);
    }
}
