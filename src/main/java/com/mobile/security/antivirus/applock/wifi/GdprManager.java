/*
 * Tracks GDPR consent across the app using static state. showGdprDialog shows the consent dialog.
 * On either answer it tells the caller's listener first and then persists the choice through
 * setAccepted, which also broadcasts a decline to the app's own package. checkAccepted runs its
 * body once per process and reports acceptance to its callback either at once or later through a
 * GdprService state listener. isAccepted combines the service state with a stored preference, and
 * it treats consent as accepted whenever GdprService says this is not a GDPR user.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.ihs.app.framework.HSApplication;

public class GdprManager {

    /**
     * Guards checkAccepted and is set on the first call, so later calls return without ever
     * calling their callback.
     */
    private static boolean initialized = false;
    /**
     * Becomes true once acceptance has been reported to the checkAccepted callback. It keeps the
     * state listener from reporting twice and is cleared when a decline broadcast arrives.
     */
    private static boolean gdprAccepted = false;

    public static void showGdprDialog(final Activity context, final GdprService.DialogStyle featureName, String configName, final GdprService.ConsentListener listener) {
        GdprService.showConsentDialog(context, featureName, configName, new GdprService.ConsentListener() {
            @Override
            public void onAccepted() {

                if (listener != null) {
                    listener.onAccepted();
                }

                setAccepted(true);
            }

            @Override
            public void onDeclined() {
                if (listener != null) {
                    listener.onDeclined();
                }

                setAccepted(false);
            }
        });
    }

    public interface AcceptedCallback {
        void onAccepted();
    }

    public static void checkAccepted(final AcceptedCallback callback) {

        if (!initialized) {
            initialized = true;

            if (isGdprRequired()) {
                // When HSApplication.k() matches the package name and ChannelChecker passes, the
                // stored flag is forced to false, so isAccepted then depends on the service state
                // alone.
                if (HSApplication.k().equalsIgnoreCase(HSApplication.c().getPackageName()) && ChannelChecker.check()) {
                    Preferences.get(HSApplication.c(), "optimizer_gdpr").putBoolean("PREF_KEY_NEED_TO_GRANT_PERMISSION", false);
                }
                if (isAccepted()) {
                    Logger.debug("GDPRHelper", "GDPRUtils onAccepted");
                    gdprAccepted = true;
                    callback.onAccepted();
                }
                // A decline receiver is registered only when HSApplication.k() differs from the
                // package name. The receiver drops the flag and kills the current process 1000 ms
                // later on the main looper.
                if (!HSApplication.k().equalsIgnoreCase(HSApplication.c().getPackageName())) {
                    HSApplication.c().registerReceiver(new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            Logger.debug("GDPRHelper", "onReceive ACTION_DECLINED_DATA_PERMISSION process:" + HSApplication.k());

                            gdprAccepted = false;
                            // Kill this process shortly after the data permission is declined
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            }, 1000L);
                        }
                    }, new IntentFilter("com.mobile.security.antivirus.applock.wifi:ACTION_DECLINED_DATA_PERMISSION"));
                }

                GdprService.addStateListener(new GdprService.StateListener() {
                    @Override
                    public void onStateChanged(GdprService.State oldState, GdprService.State newState) {

                        // Reports only on a change into ACCEPTED, and only if acceptance was not
                        // already reported. For example, this path fires when isAccepted was false
                        // at start and the user accepts later.
                        if ((newState == GdprService.State.ACCEPTED) && !gdprAccepted) {
                            Logger.debug("GDPRHelper", "GDPRUtils: onGDPRStateChanged onAccepted");
                            gdprAccepted = true;
                            callback.onAccepted();
                        }
                    }
                });

            } else {

                Logger.debug("GDPRHelper", "GDPRUtils onAccepted");
                gdprAccepted = true;
                callback.onAccepted();


            }
        }
    }

    public static void setAccepted(boolean accepted) {
        GdprService.setGranted(accepted);
        Preferences.get(HSApplication.c(), "optimizer_gdpr").putBoolean("PREF_KEY_NEED_TO_GRANT_PERMISSION", accepted);

        // The decline is broadcast only to this package, where the receivers registered in
        // checkAccepted pick it up.
        if (!accepted) {
            Intent intent = new Intent("com.mobile.security.antivirus.applock.wifi:ACTION_DECLINED_DATA_PERMISSION");
            intent.setPackage(HSApplication.c().getPackageName());
            HSApplication.c().sendBroadcast(intent);
        }

    }

    public static boolean isAccepted() {
        if (isGdprRequired()) {

            // The preference defaults to true when absent, so a GDPR user with no stored value
            // counts as accepted even before the service state is ACCEPTED.
            return GdprService.getState() == GdprService.State.ACCEPTED || Preferences.get(HSApplication.c(), "optimizer_gdpr").getBoolean("PREF_KEY_NEED_TO_GRANT_PERMISSION", true);
        } else {
            return true;
        }
    }

    public static boolean isGdprRequired() {
        return GdprService.isGdprUser();
    }

}
