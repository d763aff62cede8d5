package com.mobile.security.antivirus.applock.wifi;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * The picture behind the smart locker: the phone's wallpaper when the app may read it, otherwise
 * the app's own background.
 */
public class WallpaperLoader {

    public interface Callback {
        void onLoaded(Bitmap bitmap);
    }

    public static void load(Context context, Callback callback) {
        Drawable drawable = null;
        try {
            drawable = WallpaperManager.getInstance(context).getDrawable();
        } catch (RuntimeException | LinkageError e) {
            // Reading the wallpaper needs storage access from Android 8.1; a system without the
            // wallpaper service's classes (such as a test host) has none to read.
            Logger.info("WallpaperLoader", "wallpaper not readable: " + e.getMessage());
        }
        if (drawable == null) {
            drawable = ColorUtils.getDrawable(context, R.drawable.i7_locker_background);
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : metrics.widthPixels;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : metrics.heightPixels;
        callback.onLoaded(BitmapUtils.drawableToBitmap(drawable, Math.max(width, 1), Math.max(height, 1)));
    }
}
