/*
 * Lists the shared components a delegate must expose; BaseDelegate supplies each from its host.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

interface DelegateHost {
  Settings getSettings();

  Context getContext();

  TaskRunner getTaskRunner();

  EventLogger getLogger();

  AppConfig getAppConfig();
}
