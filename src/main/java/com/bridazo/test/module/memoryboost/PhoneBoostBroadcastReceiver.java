/*
 * Tracks app sessions in BoostSessionPrefs so that a recent clean can count as still valid. Each
 * new session start decides validity from when the last session with a real clean ended. A session
 * end records that time only if a real clean happened during it.
 */
package com.bridazo.test.module.memoryboost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mobile.security.antivirus.applock.wifi.BoostSessionPrefs;

public class PhoneBoostBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("hs.app.session.SESSION_START")) {
            // A repeated start for the same session id is ignored; the id defaults to -2 when the
            // extra is absent.
            if (BoostSessionPrefs.getInstance().getSessionId() == intent.getIntExtra(
                    "hs.app.session.SESSION_ID", -2)) {
                return;
            }
            BoostSessionPrefs.getInstance()
                    .setSessionId(intent.getIntExtra("hs.app.session.SESSION_ID", -2));
            BoostSessionPrefs.getInstance().setRealCleanInCurrentSession(false);
            // The clean counts as valid if the last cleaning session ended under 120000 ms (two
            // minutes) ago. For example, an end 90 s ago makes it valid, and one 3 minutes ago
            // does not.
            if (System.currentTimeMillis() - BoostSessionPrefs.getInstance().getLastCleanSessionEndTime() <
                    120000L) {
                BoostSessionPrefs.getInstance().setCleanValidInCurrentSession(true);
            } else {
                BoostSessionPrefs.getInstance().setCleanValidInCurrentSession(false);
            }
        }

        if (intent.getAction().equals("hs.app.session.SESSION_END")) {
            // Only sessions flagged by a successful clean update the end time, and the flag is
            // then reset.
            if (BoostSessionPrefs.getInstance().isRealCleanInCurrentSession()) {
                BoostSessionPrefs.getInstance().setLastCleanSessionEndTime(System.currentTimeMillis());
                BoostSessionPrefs.getInstance().setRealCleanInCurrentSession(false);
            }
        }
    }
}
