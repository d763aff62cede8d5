package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;
import com.ihs.device.common.HSAppFilter;

/**
 * Builds the filter the app scans use: system apps (unless asked for), this app, the home screen,
 * the keyboard in use and the apps on the battery saver ignore list are left alone.
 */
public class ScanConfig {

    /** The ignore list: package names joined by commas in "optimizer_ignore_list". */
    public static final String PREFS_IGNORE_LIST = "optimizer_ignore_list";
    public static final String PREF_KEY_IGNORE_LIST = "PREF_KEY_IGNORE_LIST";

    public interface ExclusionFilter {
        boolean isExcluded(ApplicationInfo info);
    }

    public static HSAppFilter createFilter(boolean includeSystemApps) {
        Context context = HSApplication.c();
        HSAppFilter filter = new HSAppFilter(includeSystemApps).exclude(context.getPackageName());
        ResolveInfo home = context.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
        if (home != null && home.activityInfo != null) {
            filter.exclude(home.activityInfo.packageName);
        }
        String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (!TextUtils.isEmpty(ime)) {
            filter.exclude(ime.split("/")[0]);
        }
        for (String packageName : Preferences.get(context, PREFS_IGNORE_LIST).getString(PREF_KEY_IGNORE_LIST, "").split(",")) {
            if (!packageName.isEmpty()) {
                filter.exclude(packageName);
            }
        }
        return filter;
    }

    public static ExclusionFilter getExclusionFilter() {
        final HSAppFilter filter = createFilter(false);
        return new ExclusionFilter() {
            @Override
            public boolean isExcluded(ApplicationInfo info) {
                return filter.isExcluded(info);
            }
        };
    }
}
