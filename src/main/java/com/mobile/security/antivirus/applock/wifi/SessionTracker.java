package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;

import com.ihs.app.framework.HSApplication;

/**
 * App sessions of the external screens. A session starts when the first of them is started and
 * ends when the last one stops; each start gets the next session id. Both are broadcast inside
 * the app as "hs.app.session.SESSION_START" / "SESSION_END" with the id in
 * "hs.app.session.SESSION_ID".
 */
public class SessionTracker {

    private static int startedCount;

    public static synchronized void start() {
        if (startedCount++ == 0) {
            Preferences preferences = Preferences.get(HSApplication.c(), "optimizer_session");
            int sessionId = preferences.getInt("PREF_KEY_SESSION_ID", 0) + 1;
            preferences.putInt("PREF_KEY_SESSION_ID", sessionId);
            send(SessionWatcher.ACTION_SESSION_START, sessionId);
        }
    }

    public static synchronized void stop() {
        if (startedCount > 0 && --startedCount == 0) {
            send(SessionWatcher.ACTION_SESSION_END, getSessionId());
        }
    }

    /** The id of the current (or last) session; 0 before the first one. */
    public static int getSessionId() {
        return Preferences.get(HSApplication.c(), "optimizer_session").getInt("PREF_KEY_SESSION_ID", 0);
    }

    public static void logEvent(String eventName) {
        Analytics.logEvent(eventName, "SessionId", String.valueOf(getSessionId()));
    }

    private static void send(String action, int sessionId) {
        Context context = HSApplication.c();
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        intent.putExtra(SessionWatcher.EXTRA_SESSION_ID, sessionId);
        context.sendBroadcast(intent, PermissionHelper.getPermission(context));
    }
}
