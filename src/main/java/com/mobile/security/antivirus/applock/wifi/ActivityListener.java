/*
 * Per-activity contract: a decision on whether to show for an activity, plus notifications when
 * one is created or paused.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;

public interface ActivityListener {

    public boolean shouldShow(Activity activity);

    public void onCreated(Activity activity);

    public void onPaused(Activity activity);
}
