package com.mobile.security.antivirus.applock.wifi;

/**
 * An on/off state of a flag.
 */
public enum ToggleState {
    ENABLED,
    DISABLED
}
