package com.bridazo.test.module.gameboost.data;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;

/**
 * Finds the games installed on the device: launchable apps that declare themselves games. The
 * device's own list decides, so the locale does not narrow it.
 */
public class TopGamesDBProvider {

    /** Never null; empty when no game is installed. */
    public static ArrayList<String> getTopGames(String locale) {
        ArrayList<String> games = new ArrayList<>();
        PackageManager packageManager = HSApplication.c().getPackageManager();
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : packageManager.queryIntentActivities(launcherIntent, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            if (isGame(app) && !games.contains(app.packageName)) {
                games.add(app.packageName);
            }
        }
        return games;
    }

    @SuppressWarnings("deprecation")
    public static boolean isGame(ApplicationInfo app) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && app.category == ApplicationInfo.CATEGORY_GAME) {
            return true;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && (app.flags & ApplicationInfo.FLAG_IS_GAME) != 0;
    }
}
