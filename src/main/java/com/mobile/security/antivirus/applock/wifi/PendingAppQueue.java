/*
 * Keeps one process-wide list of app names for the security report notification, with no name
 * listed twice, and reposts the notification each time a name is added. The private constructor
 * registers a receiver once; it empties the list when the notification's cancel broadcast arrives,
 * so the next addApp starts a new list. SecurityReportNotifier reads the same list that the
 * receiver clears, which is why the list must stay safe to read while another thread changes it.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.ihs.app.framework.HSApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PendingAppQueue {
    private static volatile PendingAppQueue instance;
    private List<CharSequence> pendingApps;
    private BroadcastReceiver cancelReceiver;

    private PendingAppQueue() {
        // A copy-on-write list lets the notifier iterate and index the list while the receiver
        // clears it, without a ConcurrentModificationException.
        pendingApps = new CopyOnWriteArrayList<>();
        cancelReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("ACTION_CANCEL_SECURITY_REPORT_NOTIFICATION".equals(action)) {
                    pendingApps.clear();
                }
            }
        };
        // From API 33 a receiver of app broadcasts must say whether it is exported; only this
        // app's own notification sends the action.
        if (Build.VERSION.SDK_INT >= 33) {
            HSApplication.c().registerReceiver(cancelReceiver, new IntentFilter("ACTION_CANCEL_SECURITY_REPORT_NOTIFICATION"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            HSApplication.c().registerReceiver(cancelReceiver, new IntentFilter("ACTION_CANCEL_SECURITY_REPORT_NOTIFICATION"));
        }
    }

    public static PendingAppQueue getInstance() {
        // Double-checked locking: the volatile field makes a finished instance visible to other
        // threads, and the second null check inside the lock stops two threads from each building
        // an instance and registering a receiver.
        if (instance == null) {
            synchronized (PendingAppQueue.class) {
                if (instance == null) {
                    instance = new PendingAppQueue();
                }
            }
        }
        return instance;
    }

    public void addApp(String appName) {
        if(!pendingApps.contains(appName)) {
            pendingApps.add(appName);
        }
        // The notification is reposted even when the name was already present, so a repeated
        // trigger refreshes it with the same list.
        SecurityReportNotifier.show(pendingApps);
    }
}
