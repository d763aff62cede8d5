package com.bridazo.test.module.datamonitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.security.antivirus.applock.wifi.R;

/**
 * A ring showing how much of the data plan is used, clockwise from the top. The ring fills at
 * 1 and turns to the warning colour beyond it; NaN draws an empty ring.
 */
public class CircleProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = getResources().getDimension(R.dimen.g_data_monitor_ring_width);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.g_data_monitor_ring_track));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** progress is the used share of the plan: 0.5 is half the ring. */
    public void setProgress(float progress) {
        this.progress = Float.isNaN(progress) ? 0 : progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(bounds, trackPaint);
        progressPaint.setColor(ContextCompat.getColor(getContext(),
                progress > 1 ? R.color.g_data_monitor_ring_over : R.color.g_data_monitor_ring_used));
        canvas.drawArc(bounds, -90, 360 * Math.max(0, Math.min(progress, 1)), false, progressPaint);
    }
}
