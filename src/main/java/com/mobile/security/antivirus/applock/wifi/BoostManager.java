package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;

import com.bridazo.test.module.gameboost.GameBoostProvider;
import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Game boost state shared by its screens: the listed games, whether a boost is running, and the
 * home-screen game folder shortcut.
 */
public class BoostManager {

    private static final String SHORTCUT_ID = "game_boost_folder";
    private static volatile boolean boosting;

    /** The listed games that are still installed, in list order; a new list the caller may sort. */
    public static List<BoostedApp> getBoostedApps() {
        List<BoostedApp> apps = new ArrayList<>();
        PackageManager packageManager = HSApplication.c().getPackageManager();
        for (String packageName : GameBoostProvider.getGames()) {
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                apps.add(new BoostedApp(packageName, GameBoostProvider.getLaunchCount(packageName),
                        GameBoostProvider.getAddedTime(packageName), packageManager.getApplicationLabel(info).toString()));
            } catch (PackageManager.NameNotFoundException e) {
                // Uninstalled since it was listed.
            }
        }
        return apps;
    }

    public static boolean isBoosting() {
        return boosting;
    }

    public static void startBoost() {
        boosting = true;
    }

    public static void finishBoost() {
        boosting = false;
    }

    public static void createShortcut(Activity activity, Intent intent, Bitmap icon, String name) {
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, SHORTCUT_ID)
                .setIntent(intent)
                .setShortLabel(name)
                .setIcon(IconCompat.createWithBitmap(icon))
                .build();
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
        }
    }

    /** Launchers before Android 7.1 cannot be asked, so there the answer is false. */
    public static boolean shortcutExists(Context context, String name, Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return false;
        }
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager == null) {
            return false;
        }
        for (ShortcutInfo shortcut : shortcutManager.getPinnedShortcuts()) {
            if (SHORTCUT_ID.equals(shortcut.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Before Android 8 the launcher is asked to drop the shortcut. From Android 8 a pinned
     * shortcut cannot be removed by the app; the pin request that follows replaces it in place.
     */
    public static void removeShortcut(Intent intent, String name) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent uninstall = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
            uninstall.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            uninstall.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            HSApplication.c().sendBroadcast(uninstall);
        }
    }
}
