package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.bridazo.test.module.appprotect.AppLockHomeActivity;
import com.bridazo.test.module.appprotect.AppLockProvider;
import com.bridazo.test.module.appprotect.guide.GuideAppProtectedActivity;
import com.ihs.app.framework.HSApplication;

/**
 * The app lock promotion's app icons and its display and click records (read back by
 * AppLockContent.isEligible).
 */
public class AppIconPreview {
    private static final String PREFS_NAME = "optimizer_app_lock_content";

    /**
     * Shows the icons of the first apps, one per image view; views without an app are hidden.
     */
    public static void loadIcons(java.util.List<ApplicationInfo> apps, ImageView[] imageViews) {
        PackageManager packageManager = HSApplication.c().getPackageManager();
        for (int i = 0; i < imageViews.length; i++) {
            if (i < apps.size()) {
                imageViews[i].setImageDrawable(apps.get(i).loadIcon(packageManager));
                imageViews[i].setVisibility(View.VISIBLE);
            } else {
                imageViews[i].setVisibility(View.GONE);
            }
        }
    }

    public static void onContentShown() {
        Preferences prefs = Preferences.get(HSApplication.c(), PREFS_NAME);
        prefs.putInt("APP_LOCK_HAS_PROMOTED_COUNT", prefs.getInt("APP_LOCK_HAS_PROMOTED_COUNT", 0) + 1);
        prefs.putLong("APP_LOCK_LAST_PROMOTED_TIME", System.currentTimeMillis());
    }

    /**
     * Records the click and opens the app lock (its guide until it is set up).
     *
     * @param source where the promotion was shown; null when unknown
     */
    public static void handleContentClick(String source) {
        Context context = HSApplication.c();
        Preferences prefs = Preferences.get(context, PREFS_NAME);
        prefs.putInt("APP_LOCK_CLICKED_COUNT", prefs.getInt("APP_LOCK_CLICKED_COUNT", 0) + 1);
        Intent intent = AppLockProvider.isPasswordSet()
                ? new Intent(context, AppLockHomeActivity.class)
                : new Intent(context, GuideAppProtectedActivity.class)
                .putExtra("INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE", source == null ? "Content" : source);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
