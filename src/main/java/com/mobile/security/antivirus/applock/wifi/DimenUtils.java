package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.ihs.app.framework.HSApplication;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Small device helpers: network state, launcher packages, opening urls, and the
 * Android 8.0 workaround for translucent activities that request an orientation.
 */
public class DimenUtils {

    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) HSApplication.c().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An ad can only be fetched with a network connection. */
    public static boolean isAllowed() {
        return isNetworkConnected();
    }

    /** The packages of the installed home screens. */
    public static Set<String> getLauncherPackages() {
        Set<String> packages = new HashSet<>();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo info : HSApplication.c().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            packages.add(info.activityInfo.packageName);
        }
        return packages;
    }

    /** Opens the url in a browser; false when the url is empty or nothing can open it. */
    public static boolean openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Android 8.0 throws when a translucent or floating activity requests a fixed orientation, so
     * such activities must drop the request.
     */
    public static boolean needsOrientationFix(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return false;
        }
        TypedArray array = activity.obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        boolean translucent = array.getBoolean(0, false) || array.getBoolean(1, false);
        array.recycle();
        return translucent;
    }

    /** Clears the orientation from the manifest before onCreate can check it. */
    public static void applyOrientationFix(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ((ActivityInfo) field.get(activity)).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } catch (Exception e) {
            Logger.log("DimenUtils", "applyOrientationFix failed: " + e);
        }
    }
}
