/*
 * Builds a 192 px square tile: first a rounded background in the folder color, then at most the
 * first four icons, each scaled into its own cell. Any further icons are ignored.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * Draws up to four icons in a 2 x 2 grid on a rounded tile, like a launcher folder.
 */
public class BitmapMerger {

    private static final int SIZE = 192;

    /** Null when there is no icon to draw. */
    public static Bitmap merge(Context context, List<Bitmap> icons) {
        if (icons == null || icons.isEmpty()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColor(ContextCompat.getColor(context, R.color.e_gb_folder));
        canvas.drawRoundRect(new RectF(0, 0, SIZE, SIZE), SIZE / 5f, SIZE / 5f, paint);

        int padding = SIZE / 10;
        // SIZE / 10 gives 19 px of padding around and between the cells, leaving (192 - 57) / 2 =
        // 67 px per cell.
        int cell = (SIZE - 3 * padding) / 2;
        for (int i = 0; i < Math.min(icons.size(), 4); i++) {
            Bitmap icon = icons.get(i);
            // Index i picks its column by i % 2 and its row by i / 2; i = 3 lands at left = top =
            // 19 + 86 = 105.
            int left = padding + (i % 2) * (cell + padding);
            int top = padding + (i / 2) * (cell + padding);
            canvas.drawBitmap(icon, null, new Rect(left, top, left + cell, top + cell), paint);
        }
        return result;
    }
}
