package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * The battery saver's ignore list: the apps its scans leave alone. Kept where ScanConfig's filter
 * reads it, as package names joined by commas.
 */
public class IgnoreListManager {

    private static Preferences prefs() {
        return Preferences.get(HSApplication.c(), ScanConfig.PREFS_IGNORE_LIST);
    }

    /** A copy of the list, in the order the apps were added. */
    public static synchronized ArrayList<String> getIgnoreList() {
        ArrayList<String> list = new ArrayList<>();
        for (String packageName : prefs().getString(ScanConfig.PREF_KEY_IGNORE_LIST, "").split(",")) {
            if (!packageName.isEmpty() && !list.contains(packageName)) {
                list.add(packageName);
            }
        }
        return list;
    }

    public static synchronized void addToIgnoreList(Collection<String> packageNames) {
        ArrayList<String> list = getIgnoreList();
        for (String packageName : packageNames) {
            if (packageName != null && !packageName.isEmpty() && !list.contains(packageName)) {
                list.add(packageName);
            }
        }
        save(list);
    }

    public static synchronized void removeFromIgnoreList(String packageName) {
        ArrayList<String> list = getIgnoreList();
        if (list.remove(packageName)) {
            save(list);
        }
    }

    private static void save(ArrayList<String> list) {
        prefs().putString(ScanConfig.PREF_KEY_IGNORE_LIST, android.text.TextUtils.join(",", list));
    }
}
