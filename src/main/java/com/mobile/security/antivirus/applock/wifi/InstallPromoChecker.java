/*
 * Decides whether to offer opening the promoted app, and builds that offer as a one-time dialog.
 * shouldShow needs three things: the promote download was clicked, the app is installed, and the
 * shown flag is still unset. createDialog sets that flag as it builds the dialog. Calling
 * createDialog therefore ends all later offers, even if the dialog is never shown or is dismissed
 * with Later.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.ihs.app.framework.HSApplication;

/**
 * After the user followed the cross-promotion to the store and the promoted app is now
 * installed, the main screen offers once to open it.
 */
public class InstallPromoChecker {

    /**
     * The app whose launch intent the Open button starts.
     */
    private static final String PROMOTED_PACKAGE = "com.powertools.privacy";

    private static Preferences prefs() {
        return Preferences.get(HSApplication.c(), "optimizer_our_app_installed_receiver");
    }

    public static boolean shouldShow() {
        return PromotePrefs.isPromoteAlertDownloadClicked()
                && CrossPromotion.isPrivacyAppInstalled()
                && !prefs().getBoolean("PREF_KEY_OPEN_PROMOTE_SHOWN", false);
    }

    public static Dialog createDialog(final Activity activity) {
        // Set when the dialog is built, before the user answers.
        prefs().putBoolean("PREF_KEY_OPEN_PROMOTE_SHOWN", true);
        return new BaseDialog.Builder(activity)
                .setMessage(activity.getString(R.string.c_promo_installed))
                .setNegativeButton(activity.getString(R.string.c_promo_later), null)
                .setPositiveButton(activity.getString(R.string.c_promo_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Null when the package has no launcher entry or has been removed since;
                        // then Open starts nothing.
                        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(PROMOTED_PACKAGE);
                        if (intent != null) {
                            activity.startActivity(intent);
                        }
                    }
                })
                .create();
    }
}
