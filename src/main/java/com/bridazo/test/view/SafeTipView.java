/*
 * Draws a circle outline and a check mark, driven by three setters each expected in 0 to 1: sweep
 * grows the circle, progress draws the short first stroke of the check, and checkProgress draws
 * the long second stroke. Every setter stores its value and requests a redraw. Sizes are cached in
 * onSizeChanged.
 */
package com.bridazo.test.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.security.antivirus.applock.wifi.BitmapUtils;
import com.mobile.security.antivirus.applock.wifi.ColorUtils;
import com.mobile.security.antivirus.applock.wifi.R;

public class SafeTipView extends View {
    /**
     * Shared by the paint and by the arc inset, so the circle's stroke stays inside the view.
     */
    private static final int strokeWidth = BitmapUtils.dpToPx(1);

    private int width;
    private int height;

    private RectF arcBounds;
    private Path firstTickPath;
    private Path secondTickPath;
    private Paint paint;
    private float sweep;
    private float progress;
    private float checkProgress;

    public SafeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SafeTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ColorUtils.getColor(context, R.color.qd));
        paint.setStrokeWidth(strokeWidth);

        arcBounds = new RectF();
        firstTickPath = new Path();
        secondTickPath = new Path();
    }

    public void setSweep(float sweep) {
        this.sweep = sweep;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setCheckProgress(float checkProgress) {
        this.checkProgress = checkProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 270 degrees is the top of the circle; a negative sweep runs counter-clockwise, and a
        // sweep of 1 closes the full circle.
        canvas.drawArc(arcBounds, 270, -360 * sweep, false, paint);
        firstTickPath.reset();
        firstTickPath.moveTo(width * 0.3f, height * 0.5f);
        // When progress is 1, this stroke ends at (0.45w, 0.65h), which is exactly where the
        // second stroke begins.
        firstTickPath.lineTo(width * (0.3f + 0.15f * progress), height * (0.5f + 0.15f * progress));
        canvas.drawPath(firstTickPath, paint);
        // Exact float equality: the second stroke appears only once progress has been set to
        // exactly 1.0f.
        if (progress == 1.0f) {
            secondTickPath.reset();
            secondTickPath.moveTo(width * 0.45f, height * 0.65f);
            // When checkProgress is 1, the stroke ends at (0.75w, 0.35h).
            secondTickPath.lineTo(width * (0.45f + 0.3f * checkProgress), height * (0.65f - 0.3f * checkProgress));
            canvas.drawPath(secondTickPath, paint);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        height = getHeight();
        width = getWidth();
        arcBounds.set(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
    }
}
