/*
 * Draws a gauge: a circle filled from the bottom up to a level, a white ring on top, and the value
 * text centred. setProgress stores the text, the level and the fill color, then redraws. onDraw
 * clips to the circle so the fill rectangle takes the circle's shape. The ring and text are drawn
 * after the clip is undone.
 */
package com.bridazo.test.module.smartlocker.locker.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round gauge filled from the bottom to a level, with its value written in the middle (the
 * smart locker's memory and battery circles).
 */
public class ScreenWaveCircleView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused and rebuilt on each draw, so a change in size is applied.
     */
    private final Path clip = new Path();
    private String text = "";
    /**
     * The filled share, always clamped to 0 to 1 by setProgress.
     */
    private float progress;

    public ScreenWaveCircleView(Context context) {
        this(context, null);
    }

    public ScreenWaveCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        ringPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 16);
    }

    /** progress: the filled share, 0 to 1; the text is also the view's description. */
    public void setProgress(String text, float progress, int color) {
        this.text = text;
        // Clamped so that the fill never leaves the circle; for example 1.3 becomes 1 and -0.2
        // becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        fillPaint.setColor(color);
        setContentDescription(text);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fits the square that the view allows, less the stroke width, as in ScreenCpuView.
        float radius = Math.min(getWidth(), getHeight()) / 2f - ringPaint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // Save and restore keep the clip to the fill alone. Without them, the ring and text would
        // be clipped too.
        canvas.save();
        canvas.clipPath(clip);
        // The top edge is cy + r - 2r × progress. Example: r = 100, cy = 100 and progress 0.25
        // give a fill from 150 to 200, the lower quarter of the diameter.
        canvas.drawRect(new RectF(cx - radius, cy + radius - 2 * radius * progress, cx + radius, cy + radius), fillPaint);
        canvas.restore();
        canvas.drawCircle(cx, cy, radius, ringPaint);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
