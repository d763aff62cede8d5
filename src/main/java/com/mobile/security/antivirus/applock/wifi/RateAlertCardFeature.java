package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.HSAppCompatActivity;

/**
 * A rate alert named by its card.
 */
public interface RateAlertCardFeature extends RateAlertRule {
    String getCardName();

    void showRateAlert(HSAppCompatActivity activity);

    @Override
    default String getName() {
        return getCardName();
    }

    @Override
    default void show(HSAppCompatActivity activity) {
        showRateAlert(activity);
    }
}
