/*
 * Immutable pairing of a key with an on/off flag, which getState exposes as ENABLED or DISABLED
 * rather than as a raw boolean.
 */
package com.mobile.security.antivirus.applock.wifi;

class FlagEntry {
  private final String key;
  private final boolean enabled;

  public FlagEntry(String key, boolean enabled) {
    this.key = key;
    this.enabled = enabled;
  }

  public String getKey() {
    return key;
  }

  public ToggleState getState() {
    return enabled ? ToggleState.ENABLED : ToggleState.DISABLED;
  }
}
