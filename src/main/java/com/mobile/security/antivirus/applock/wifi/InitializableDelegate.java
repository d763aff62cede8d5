/*
 * Adds one-time initialization to BaseDelegate; once the flag is set, a further initialize or
 * forceInitialize throws.
 */
package com.mobile.security.antivirus.applock.wifi;

abstract class InitializableDelegate extends BaseDelegate {
  private boolean initialized;

  InitializableDelegate(AnalyticsRuntime host) {
    super(host);

    // Self-registration with the host happens here, before any subclass constructor body runs.
    host.registerDelegate(this);
  }

  protected final void checkInitialized() {
    if (!isInitialized()) {
      throw new IllegalStateException("Not initialized");
    }
  }

  public final void initialize() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }

    // If needsInitialization is true, nothing happens and the flag stays false, which leaves
    // forceInitialize to run onPreInitialize.
    if (!needsInitialization()) {
      host.onDelegateInitialized();
      initialized = true;
    }
  }

  public final void forceInitialize() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }

    onPreInitialize();
    host.onDelegateInitialized();
    initialized = true;
  }

  protected abstract boolean needsInitialization();

  protected void onPreInitialize() {}

  final boolean isInitialized() {
    return initialized;
  }
}
