/*
 * Keeps the game boost list in one SharedPreferences file. The list is stored as a single
 * comma-joined string of package names. Each package also has a launch count and an added time,
 * stored under keys made from a prefix plus the package name. getGames, addGames and removeGames
 * are synchronized on the class, so their read-modify-write of the joined string cannot
 * interleave. Writes use apply(), which updates the in-memory values at once and saves them in the
 * background. Launches also free memory through AppMemoryCleaner before the game starts.
 */
package com.bridazo.test.module.gameboost;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.clean.memory.HSAppMemory;
import com.mobile.security.antivirus.applock.wifi.AppMemoryCleaner;
import com.mobile.security.antivirus.applock.wifi.ScanConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The game boost list, kept in preferences: the listed packages in the order they were added,
 * with each game's launch count and the time it was added.
 */
public class GameBoostProvider {

    private static final String PREFS_NAME = "optimizer_game_boost_controller";
    private static final String PREF_KEY_GAMES = "PREF_KEY_GAMES";
    private static final String PREF_KEY_SHOULD_ADD_DEFAULT_GAMES = "PREF_KEY_SHOULD_ADD_DEFAULT_GAMES";
    /**
     * Full keys are the prefix followed by the package name, giving one count and one time entry
     * per package.
     */
    private static final String PREF_KEY_LAUNCH_COUNT_PREFIX = "PREF_KEY_LAUNCH_COUNT_";
    private static final String PREF_KEY_ADDED_TIME_PREFIX = "PREF_KEY_ADDED_TIME_";

    private static SharedPreferences prefs() {
        return HSApplication.c().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new mutable list each call, so callers may change it freely; for example, a stored
     * value of "a.b,c.d" gives [a.b, c.d].
     */
    public static synchronized List<String> getGames() {
        String joined = prefs().getString(PREF_KEY_GAMES, "");
        // Without this check, splitting an empty string would yield one empty entry instead of an
        // empty list.
        if (TextUtils.isEmpty(joined)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(joined.split(",")));
    }

    /**
     * Only stages the value in the given editor; the caller's apply() writes it. An empty list
     * joins to an empty string, which getGames reads back as empty.
     */
    private static void saveGames(SharedPreferences.Editor editor, List<String> games) {
        editor.putString(PREF_KEY_GAMES, TextUtils.join(",", games));
    }

    /** True until the device's own games have been listed once. */
    public static boolean shouldAddDefaultGames() {
        // Defaults to true when the key was never written.
        return prefs().getBoolean(PREF_KEY_SHOULD_ADD_DEFAULT_GAMES, true);
    }

    public static void setShouldAddDefaultGames(boolean shouldAdd) {
        prefs().edit().putBoolean(PREF_KEY_SHOULD_ADD_DEFAULT_GAMES, shouldAdd).apply();
    }

    /** Packages already listed keep their count and time. */
    public static synchronized void addGames(List<String> packageNames) {
        List<String> games = getGames();
        SharedPreferences.Editor editor = prefs().edit();
        long now = System.currentTimeMillis();
        for (String packageName : packageNames) {
            // Skips empty names and names already present; since games grows inside the loop,
            // repeats in the input are also added once. For example, [a, a, ""] on an empty list
            // gives [a].
            if (!TextUtils.isEmpty(packageName) && !games.contains(packageName)) {
                games.add(packageName);
                // Every package added in one call gets the same timestamp and a fresh count of
                // zero.
                editor.putLong(PREF_KEY_ADDED_TIME_PREFIX + packageName, now);
                editor.putInt(PREF_KEY_LAUNCH_COUNT_PREFIX + packageName, 0);
            }
        }
        // The list and the per-package keys go through one editor, so they are applied together.
        saveGames(editor, games);
        editor.apply();
    }

    public static void removeGame(String packageName) {
        removeGames(Collections.singletonList(packageName));
    }

    public static synchronized void removeGames(List<String> packageNames) {
        List<String> games = getGames();
        SharedPreferences.Editor editor = prefs().edit();
        for (String packageName : packageNames) {
            // Removes the first matching entry; names not in the list still have their count and
            // time keys removed.
            games.remove(packageName);
            editor.remove(PREF_KEY_ADDED_TIME_PREFIX + packageName);
            editor.remove(PREF_KEY_LAUNCH_COUNT_PREFIX + packageName);
        }
        saveGames(editor, games);
        editor.apply();
    }

    public static int getLaunchCount(String packageName) {
        return prefs().getInt(PREF_KEY_LAUNCH_COUNT_PREFIX + packageName, 0);
    }

    /**
     * Returns zero for a package that was never added or has been removed.
     */
    public static long getAddedTime(String packageName) {
        return prefs().getLong(PREF_KEY_ADDED_TIME_PREFIX + packageName, 0);
    }

    /** Frees memory for the game: background apps other than the game are closed. */
    public static void prepareGameLaunch(final String packageName) {
        // The scan filter is set before the scan starts, so the scan runs with it.
        AppMemoryCleaner.getInstance().setScanFilter(ScanConfig.createFilter(false));
        AppMemoryCleaner.getInstance().startScan(new AppMemoryCleaner.MemoryScanListener() {
            @Override
            public void onSucceeded(List<HSAppMemory> apps, long totalSize) {
                List<HSAppMemory> others = new ArrayList<>();
                for (HSAppMemory app : apps) {
                    // Null-safe comparison; every scanned app except the game is passed on to be
                    // cleaned.
                    if (!TextUtils.equals(packageName, app.getPackageName())) {
                        others.add(app);
                    }
                }
                // A scan that finds nothing but the game cleans nothing.
                if (!others.isEmpty()) {
                    AppMemoryCleaner.getInstance().clean(others, (AppMemoryCleaner.CleanCallback) null);
                }
            }
        });
    }

    public static void onGameLaunched(String packageName) {
        // The count is written even for a package that is not in the list; for example, a stored 2
        // becomes 3.
        prefs().edit().putInt(PREF_KEY_LAUNCH_COUNT_PREFIX + packageName, getLaunchCount(packageName) + 1).apply();
    }

    /** The notification offers a newly installed game; opening it lists the game. */
    public static void onNotificationClicked(String packageName) {
        // Adding goes through addGames, so an already-listed game keeps its count and time.
        addGames(Collections.singletonList(packageName));
    }
}
