package com.mobile.security.antivirus.applock.wifi;

/**
 * Marks the screens that are shown from outside the app (lock screen, call alerts, charging
 * report, external content).
 */
public interface ExternalActivityTag {
}
