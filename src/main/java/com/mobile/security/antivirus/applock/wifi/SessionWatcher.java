package com.mobile.security.antivirus.applock.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

/**
 * Listens for the app's session broadcasts ("hs.app.session.SESSION_START" and "SESSION_END",
 * extra "hs.app.session.SESSION_ID") and reports them to its callback.
 */
public class SessionWatcher {

    public static final String ACTION_SESSION_START = "hs.app.session.SESSION_START";
    public static final String ACTION_SESSION_END = "hs.app.session.SESSION_END";
    public static final String EXTRA_SESSION_ID = "hs.app.session.SESSION_ID";

    public interface Callback {
        void onSessionChanged(int sessionId);

        void onSessionEnded(int sessionId);
    }

    private final Context context;
    private final Callback callback;
    private BroadcastReceiver receiver;

    public SessionWatcher(Context context, Callback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.callback = callback;
    }

    /**
     * @param handler the thread the callback runs on; null means the main thread.
     */
    public void start(Handler handler) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int sessionId = intent.getIntExtra(EXTRA_SESSION_ID, -1);
                if (ACTION_SESSION_START.equals(intent.getAction())) {
                    callback.onSessionChanged(sessionId);
                } else if (ACTION_SESSION_END.equals(intent.getAction())) {
                    callback.onSessionEnded(sessionId);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SESSION_START);
        filter.addAction(ACTION_SESSION_END);
        // Only the app's own processes send these, so the receiver is not exported (API 33+).
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, PermissionHelper.getPermission(context), handler, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, PermissionHelper.getPermission(context), handler);
        }
    }
}
