/*
 * Wraps an AnalyticsRuntime: each getter returns the host's matching component, and the session
 * and tracking methods forward to the host or its task runner, so subclasses reach shared runtime
 * state through this one reference.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

class BaseDelegate implements DelegateHost {
  /**
   * Checked with requireNonNull and set once in the constructor; the delegate keeps no other
   * state.
   */
  protected final AnalyticsRuntime host;

  BaseDelegate(AnalyticsRuntime host) {
    NullChecks.requireNonNull(host);
    this.host = host;
  }

  public void startSession() {
    host.beginSession();
  }

  public void endSession() {
    host.finishSession();
  }

  public void startTracking() {
    // Uses whichever runner the host returns at each call.
    host.getTaskRunner().start();
  }

  public void stopTracking() {
    host.getTaskRunner().stop();
  }

  public DataManager getDataManager() {
    return host.getDataManager();
  }

  @Override
  public Settings getSettings() {
    return host.getSettings();
  }

  @Override
  public Context getContext() {
    return host.getContext();
  }

  public DataStore getDataStore() {
    return host.getDataStore();
  }

  public UserStore getUserStore() {
    return host.getUserStore();
  }

  @Override
  public TaskRunner getTaskRunner() {
    return host.getTaskRunner();
  }

  @Override
  public EventLogger getLogger() {
    return host.getLogger();
  }

  public SessionStore getSessionStore() {
    return host.getSessionStore();
  }

  public NetworkClient getNetworkClient() {
    return host.getNetworkClient();
  }

  @Override
  public AppConfig getAppConfig() {
    return host.getAppConfig();
  }
}
