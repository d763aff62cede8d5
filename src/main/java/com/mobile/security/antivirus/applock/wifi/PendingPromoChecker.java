/*
 * shouldShow decides from the store-click flag, the install check, a shown flag and a first-seen
 * time kept in "optimizer_our_app_installed_receiver". createDialog sets the shown flag, so
 * shouldShow answers false afterwards. The day is counted from the first shouldShow call that
 * finds the install still pending, not from the store click.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.ihs.app.framework.HSApplication;

/**
 * After the user followed the cross-promotion to the store but the promoted app is still not
 * installed a day later, the main screen reminds once to finish the install.
 */
public class PendingPromoChecker {

    /**
     * One day in milliseconds (86 400 000).
     */
    private static final long REMIND_AFTER = 24 * 60 * 60 * 1000L;

    private static Preferences prefs() {
        return Preferences.get(HSApplication.c(), "optimizer_our_app_installed_receiver");
    }

    public static boolean shouldShow() {
        if (!PromotePrefs.isPromoteAlertDownloadClicked() || CrossPromotion.isPrivacyAppInstalled()
                || prefs().getBoolean("PREF_KEY_PENDING_PROMOTE_SHOWN", false)) {
            return false;
        }
        long firstSeen = prefs().getLong("PREF_KEY_PENDING_SINCE", 0L);
        // Zero means pending has not been seen yet: the first such call stores the time and
        // returns false.
        if (firstSeen == 0L) {
            prefs().putLong("PREF_KEY_PENDING_SINCE", System.currentTimeMillis());
            return false;
        }
        // If first seen at 09:00, a call at 08:59 the next day gives false and one at 09:00 gives
        // true.
        return System.currentTimeMillis() - firstSeen >= REMIND_AFTER;
    }

    public static Dialog createDialog(final Activity activity) {
        // The flag is set when the dialog is built, before the user sees it, so dismissing it or
        // pressing "later" still uses up the one reminder.
        prefs().putBoolean("PREF_KEY_PENDING_PROMOTE_SHOWN", true);
        return new BaseDialog.Builder(activity)
                .setMessage(activity.getString(R.string.c_promo_pending))
                .setNegativeButton(activity.getString(R.string.c_promo_later), null)
                .setPositiveButton(activity.getString(R.string.c_promo_install), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CrossPromotion.openStorePage(activity, "Pending");
                    }
                })
                .create();
    }
}
