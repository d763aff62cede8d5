/*
 * Reacts to session broadcasts to drive junk cleaning. On a start that carries a new session id,
 * it records the id, runs any pending clean and recomputes the need-scan flag from the time since
 * the last clean. On an end, it only runs a pending clean. The pending flag is cleared before
 * runClean, so each pending request runs once per broadcast that finds it set.
 */
package com.bridazo.test.junkmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mobile.security.antivirus.applock.wifi.ConfigReader;
import com.mobile.security.antivirus.applock.wifi.JunkCleanUtils;

public class SessionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "hs.app.session.SESSION_START": {
                // Both reads default to -2, so an intent without the id extra counts as new only
                // if the stored id is not -2.
                if (JunkCleanUtils.getSessionId() != intent.getIntExtra("hs.app.session.SESSION_ID", -2)) {
                    // A new session starts
                    JunkCleanUtils.setSessionId(intent.getIntExtra("hs.app.session.SESSION_ID", -2));
                    if (JunkCleanUtils.hasPendingClean()) {
                        JunkCleanUtils.setPendingClean(false);
                        JunkCleanUtils.runClean();
                    }
                    // True only while fewer than the configured minutes have passed since the last clean.
                    JunkCleanUtils.setNeedScan(System.currentTimeMillis() - JunkCleanUtils.getLastCleanTime() >= ConfigReader.getInt(2, new String[]{"Application", "Modules", "Junk", "ExpireTime"}) * 60 * 1000 ? false : true);
                }
                break;
            }
            case "hs.app.session.SESSION_END": {
                if (JunkCleanUtils.hasPendingClean()) {
                    JunkCleanUtils.setPendingClean(false);
                    JunkCleanUtils.runClean();
                }
                break;
            }
        }
    }
}
