/*
 * Bitmap helpers that share a few building blocks. The drawableToBitmap overloads all end in the
 * one that draws the drawable onto a new canvas of the requested size. Rounded icons and avatars
 * both end in clip(), which fills a round rect with a shader of the source. The dp helpers differ
 * only in which display metrics they read.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.ihs.app.framework.HSApplication;

/**
 * Bitmap drawing helpers, plus dp conversion and resource look-ups on the application context.
 */
public class BitmapUtils {

    public static int dpToPx(float dp) {
        // Uses the system display metrics, so it needs no context; 10 dp at density 2.75 gives
        // 27.5, rounded to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float dpToPx(Context context, float dp) {
        // Returns the unrounded value; dpToPxInt rounds it to the nearest pixel.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPxInt(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getString(int resId) {
        return HSApplication.c().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(HSApplication.c(), resId);
    }

    /** The drawable drawn at its own size (1 px when it has none). */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Returns the drawable's existing bitmap, so the result is shared with the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size report -1, such as color drawables; they are drawn at 1
        // px.
        return drawableToBitmap(drawable, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()));
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        return drawableToBitmap(drawable, width, height, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap drawableToBitmap(Drawable drawable, int width, int height, Bitmap.Config config) {
        // Sizes are clamped to at least 1 px because createBitmap rejects zero or negative
        // dimensions.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), config);
        Canvas canvas = new Canvas(bitmap);
        // Bounds that cover the whole canvas stretch the drawable to fill the requested size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** The drawable resource drawn at the given size. */
    public static Bitmap loadBitmap(Context context, int resId, int width, int height) {
        return drawableToBitmap(ContextCompat.getDrawable(context, resId), width, height);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /** A copy of the bitmap with every visible pixel painted in the color. */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // SRC_IN keeps each pixel's alpha and replaces its color, so transparent areas stay
        // transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /** The drawable with rounded corners of a fifth of its width. */
    public static Bitmap toRoundedBitmap(Drawable drawable) {
        Bitmap source = drawableToBitmap(drawable);
        // Example: a 96 px wide icon gets corners of radius 19.2 px.
        return clip(source, source.getWidth() / 5f);
    }

    /** A circle cut from the centre of the bitmap, for contact photos. */
    public static Bitmap toAvatar(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Crops the centred square of the shorter side: a 300 x 200 bitmap yields the 200 x 200
        // square starting at x = 50.
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        // A radius of half the side turns the round rect into a circle.
        return clip(square, size / 2f);
    }

    private static Bitmap clip(Bitmap source, float radius) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader and the rect have the same size as the source, so the CLAMP edges are never
        // reached.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }
}
