package com.bridazo.test.module.userpresent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ihs.app.framework.HSApplication;

/**
 * Keeps the action chosen on the lock screen and runs it when the user unlocks the phone
 * (ACTION_USER_PRESENT). A later choice replaces an earlier one; each runs once.
 */
public class UserPresentPlacementProvider {
    private static IUserPresentDynamicContent pendingContent;
    private static BroadcastReceiver receiver;

    public static synchronized void setPendingContent(IUserPresentDynamicContent content) {
        pendingContent = content;
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    IUserPresentDynamicContent content;
                    synchronized (UserPresentPlacementProvider.class) {
                        content = pendingContent;
                        pendingContent = null;
                    }
                    if (content != null) {
                        content.execute();
                    }
                }
            };
            HSApplication.c().registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
        }
    }
}
