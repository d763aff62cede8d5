/*
 * Draws a centered snowflake bitmap tinted with a theme colour, plus up to five short faded arcs.
 * Which arcs show, and how they move, depends on a progress value set from outside through
 * setProgress. onSizeChanged measures the view, derives the diameter and the arc stroke width, and
 * prebuilds the snowflake bitmap at 80% of the diameter. onDraw reuses those values on every
 * frame.
 */
package com.bridazo.test.module.cpucooler.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ThemeManager;

public class CpuSnowView extends View {

    private Bitmap snowBitmap;
    private Paint bitmapPaint, arcPaint;
    private Matrix matrix = new Matrix();
    private float viewWidth;
    private float viewHeight;

    private float diameter;
    private int strokeWidth;
    private float progress;
    private float rotation;
    private float scale;

    private RectF arcBounds = new RectF();

    private static final float[] stopOffsets = new float[]{0f, 1f, 0.66f};
    private static final float[] stopPositions = new float[]{0, 0.3f, 0.5f};

    /**
     * Arc i is drawn only while progress lies in (arcStartTimes[i], arcStartTimes[i] + 0.13]. The
     * five windows overlap, and the last one closes at progress 0.55.
     */
    private static final float[] arcStartTimes = new float[]{0.3f, 0.33f, 0.36f, 0.39f, 0.42f};
    /**
     * Base angles are 60 degrees apart. The alphas below peak at the middle arc and fade toward
     * both ends.
     */
    private static final float[] arcBaseAngles = new float[]{-180, -120, -60, 0, 60};
    private static final int[] arcAlphas = new int[]{60, 120, 180, 120, 60};

    public CpuSnowView(Context context) {
        super(context);
        initPaints();
    }

    public CpuSnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CpuSnowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Tints the vector and draws it at scale times the diameter, centered in a bitmap the full
     * size of the view. This lets onDraw place the bitmap at the origin and transform it about the
     * view center.
     */
    private Bitmap createSnowBitmap(float scale) {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(),
                R.drawable.io, null);
        vectorDrawableCompat.setTint(ThemeManager.getAttrColor(getContext(), R.attr.bf));

        Bitmap bitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawableCompat.setBounds((int) ((viewWidth - diameter * scale) / 2), (int) ((viewHeight - diameter * scale) / 2),
                (int) ((viewWidth + diameter * scale) / 2), (int) ((viewHeight + diameter * scale) / 2));
        vectorDrawableCompat.draw(canvas);
        return bitmap;
    }

    private void initPaints() {
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        arcPaint = new Paint();
        arcPaint.setColor(ThemeManager.getAttrColor(getContext(), R.attr.bf));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);

        // With scale at 1 and rotation at its default 0, the matrix in onDraw leaves the bitmap
        // unchanged.
        scale = 1f;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < 5; ++i) {
            if (arcStartTimes[i] < progress && progress <= arcStartTimes[i] + 0.13f) {
                // timeProgress runs from 0 to 1 across the arc's window. Over that time startAngle
                // advances 120 degrees, while sweepAngle rises from 0 to 30 at the midpoint and
                // falls back to 0. For arc 0 at progress 0.365: t=0.5, start=-120, sweep=30.
                float timeProgress = (progress - arcStartTimes[i]) / 0.13f;
                float startAngle = arcBaseAngles[i] + timeProgress * 120f;
                float sweepAngle = (0.5f - Math.abs(timeProgress - 0.5f)) * 60;
                arcPaint.setAlpha(arcAlphas[i]);
                // The arc's rect is a diameter-sized square at the top-left, inset by one stroke
                // width, so the half-stroke on each side stays inside that square.
                arcBounds.set(strokeWidth, strokeWidth, diameter - strokeWidth, diameter - strokeWidth);
                canvas.drawArc(arcBounds, startAngle, sweepAngle, false, arcPaint);
            }
        }

        matrix.reset();
        // Rotates first, then scales, both about the view center.
        matrix.setRotate(rotation, viewWidth / 2.0f, viewHeight / 2.0f);
        matrix.postScale(scale, scale, viewWidth / 2.0f, viewHeight / 2.0f);
        canvas.drawBitmap(snowBitmap, matrix, bitmapPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // The diameter is the shorter side and the stroke is 2% of it, rounded. A 300x400 view
        // gives a diameter of 300 and a stroke of 6.
        diameter = Math.min(viewWidth, viewHeight);

        strokeWidth = Math.round(diameter * 0.02f);
        arcPaint.setStrokeWidth(strokeWidth);

        snowBitmap = createSnowBitmap(0.8f);
    }
}
