package com.mobile.security.antivirus.applock.wifi;

/**
 * A rate alert named by its card.
 */
public interface RateAlertCardFeature extends RateAlertRule {
}
