package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.blockednotificationdata.BlockedNotificationProvider;
import com.bridazo.test.module.notificationorganizer.activity.OrganizerBlockedActivity;

/**
 * The notification organizer's promotion (StaticOrganizerAppLaunchFullActivity): counts its
 * displays and clicks in "optimizer_organizer_content", and on a click turns the organizer on and
 * opens its list, or first the system screen that grants notification access.
 */
public class OrganizerContent {
    private static final String PREFS = "optimizer_organizer_content";

    public static void onContentShown(String placement) {
        Preferences prefs = Preferences.get(HSApplication.c(), PREFS);
        prefs.putInt("PREF_KEY_SHOWN_COUNT_" + placement, prefs.getInt("PREF_KEY_SHOWN_COUNT_" + placement, 0) + 1);
        prefs.putLong("PREF_KEY_LAST_SHOWN_TIME", System.currentTimeMillis());
    }

    /** activity: the screen to start from; null starts from the application in a new task. */
    public static void onContentClicked(Activity activity, String placement) {
        Context context = activity != null ? activity : HSApplication.c();
        Preferences prefs = Preferences.get(context, PREFS);
        prefs.putInt("PREF_KEY_CLICKED_COUNT_" + placement, prefs.getInt("PREF_KEY_CLICKED_COUNT_" + placement, 0) + 1);
        BlockedNotificationProvider.setOrganizerEnabled(true);
        Intent intent = NotificationAccessChecker.isAccessGranted(context)
                ? new Intent(context, OrganizerBlockedActivity.class)
                : new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.debug("RR_CONTENT", "OrganizerContent no notification listener settings");
        }
    }
}
