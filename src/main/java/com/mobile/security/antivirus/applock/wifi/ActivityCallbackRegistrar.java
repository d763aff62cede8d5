/*
 * Contract for accepting Application activity lifecycle callbacks to register; no implementation
 * is given here.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Application;

public interface ActivityCallbackRegistrar {
    public void registerActivityCallbacks(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);

}
