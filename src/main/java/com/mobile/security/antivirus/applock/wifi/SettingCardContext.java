package com.mobile.security.antivirus.applock.wifi;

/**
 * The settings screen that hosts setting items.
 */
public interface SettingCardContext {
}
