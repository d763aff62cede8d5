/*
 * Checks each game on the game boost list with the package manager and removes the ones that are
 * no longer installed, all in one call.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.pm.PackageManager;

import com.bridazo.test.module.gameboost.GameBoostProvider;
import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Readies game boost before its screen shows: games uninstalled since they were listed leave the
 * list.
 */
public class BoostInitializer {

    public static void init() {
        PackageManager packageManager = HSApplication.c().getPackageManager();
        List<String> uninstalled = new ArrayList<>();
        for (String packageName : GameBoostProvider.getGames()) {
            try {
                // Called only for its check: it throws NameNotFoundException when the package is
                // not installed.
                packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                uninstalled.add(packageName);
            }
        }
        // No write happens when every game is still installed.
        if (!uninstalled.isEmpty()) {
            GameBoostProvider.removeGames(uninstalled);
        }
    }
}
