package com.mobile.security.antivirus.applock.wifi;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ihs.app.framework.HSApplication;

/**
 * Dimension look-ups on the application context and the bitmap helpers of {@link BitmapUtils}.
 */
public class UiUtils {

    public static float getDimension(int resId) {
        return HSApplication.c().getResources().getDimension(resId);
    }

    public static int dpToPx(float dp) {
        return DimenUtils.dpToPx(dp);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return BitmapUtils.drawableToBitmap(drawable);
    }

    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        return BitmapUtils.tintBitmap(bitmap, color);
    }
}
