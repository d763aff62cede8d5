package com.bridazo.test.module.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import com.mobile.security.antivirus.applock.wifi.BatterySaverPrefs;

/**
 * Records when an active session ends, and on the next start flags whether the user came back
 * quickly.
 */
public class BatterySaverBroadcastReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("hs.app.session.SESSION_START")) {
            // A session that starts within two minutes of the last end counts as a quick return
            if (System.currentTimeMillis() - BatterySaverPrefs.getInstance().getLastSessionEnd() < 2 * DateUtils.MINUTE_IN_MILLIS) {
                BatterySaverPrefs.getInstance().setOptimized(true);
            } else {
                BatterySaverPrefs.getInstance().setOptimized(false);
            }
        } else if (intent.getAction().equals("hs.app.session.SESSION_END")) {
            // Only an end that follows an active session stores the time, so repeated end
            // broadcasts do not move it. A save marks the session active (setBatterySaved).
            if (BatterySaverPrefs.getInstance().isSessionActive()) {
                BatterySaverPrefs.getInstance().setLastSessionEnd(System.currentTimeMillis());
                BatterySaverPrefs.getInstance().setBatterySaved(false);
            }
        }
    }
}
