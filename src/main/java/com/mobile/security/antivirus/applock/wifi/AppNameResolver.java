package com.mobile.security.antivirus.applock.wifi;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App labels and infos from the PackageManager. Labels are cached per package and locale, since
 * loading one reads the app's resources.
 */
public class AppNameResolver {
    private static final AppNameResolver INSTANCE = new AppNameResolver();

    private final Map<String, String> labels = new ConcurrentHashMap<>();
    private String labelsLocale;

    public static AppNameResolver getInstance() {
        return INSTANCE;
    }

    /** Loads the labels of the installed apps on a worker thread. */
    public static void preload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ApplicationInfo info : INSTANCE.getInstalledApps()) {
                    INSTANCE.getAppLabel(info);
                }
            }
        }, "AppNamePreload").start();
    }

    public List<ApplicationInfo> getInstalledApps() {
        return new ArrayList<>(HSApplication.c().getPackageManager().getInstalledApplications(0));
    }

    /** The info of an installed app, or null. */
    public ApplicationInfo getApplicationInfo(String packageName) {
        try {
            return HSApplication.c().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    /** The label of the app, or null when it has none. */
    public String getAppLabel(ApplicationInfo info) {
        String locale = getLocale();
        if (!locale.equals(labelsLocale)) {
            labels.clear();
            labelsLocale = locale;
        }
        String label = labels.get(info.packageName);
        if (label == null) {
            CharSequence text = info.loadLabel(HSApplication.c().getPackageManager());
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            label = text.toString().trim();
            labels.put(info.packageName, label);
        }
        return label;
    }

    /** The label of an installed app, or null when it is not installed. */
    public String getAppName(String packageName) {
        ApplicationInfo info = getApplicationInfo(packageName);
        return info != null ? getAppLabel(info) : null;
    }

    /** The label of the app, or its package name when there is none. */
    public String resolveName(String packageName) {
        String name = getAppName(packageName);
        return name != null ? name : packageName;
    }

    /** The current locale, as language_COUNTRY. */
    public String getLocale() {
        Locale locale = HSApplication.c().getResources().getConfiguration().locale;
        return locale.toString();
    }
}
