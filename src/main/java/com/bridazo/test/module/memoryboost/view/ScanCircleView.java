/*
 * Draws a ring with a clockwise progress arc starting at the top, a small half-disc marker on the
 * ring's top, and a glowing dot at the arc's leading end. animateScan reveals the marker and dot,
 * then animates progress from 0 to 1 through setProgress, which recomputes the arc angle and dot
 * position and redraws. When that animation ends, the marker is hidden and the dot and its glow
 * fade out over 200 ms. onSizeChanged supplies the ring geometry that setProgress depends on.
 */
package com.bridazo.test.module.memoryboost.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ColorUtils;

public class ScanCircleView extends View {

    /**
     * Fraction of the scan from 0 to 1.
     */
    private float progress;
    /**
     * Radius of the ring's stroke centreline, which is also the dot's orbit.
     */
    private float radius;
    private int strokeWidth;
    private Paint ringPaint;
    private RectF ringBounds = new RectF();
    private RectF sweepBounds = new RectF();
    private Paint sweepPaint;
    private Paint progressPaint;
    private float sweepAngle;
    private Point dotPosition = new Point();
    private int dotRadius;
    private Paint dotPaint;
    /**
     * Fades both the glow and the dot, since both are drawn with dotPaint, and redraws on each
     * step.
     */
    class alphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            dotPaint.setAlpha((Integer) animation.getAnimatedValue());
            invalidate();
        }
    }

    class alphaAnimatorListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Re-hides the marker after the fade; the scan's end already set this alpha to 0.
            sweepPaint.setAlpha(0);
        }
    }

    class progressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            setProgress(((Float) animation.getAnimatedValue()).floatValue());
        }
    }

    class progressAnimatorListener extends AnimatorListenerAdapter {

        /**
         * Runs once the scan reaches 1: it hides the marker and starts a 200 ms dot fade from 255
         * to 0.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            sweepPaint.setAlpha(0);

            ValueAnimator animator = ValueAnimator.ofInt(255, 0);
            animator.setDuration(200);
            animator.addUpdateListener(new alphaUpdateListener());
            animator.addListener(new alphaAnimatorListener());
            animator.start();
        }
    }

    private Bitmap glowBitmap;

    private Matrix glowMatrix = new Matrix();

    private void init(Context context) {
        strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.i4);
        dotRadius = context.getResources().getDimensionPixelSize(R.dimen.i5);

        // The glow is a square bitmap with side 4 x dotRadius, holding a gradient disc that is
        // opaque at the centre and clear at 2 x dotRadius; with dotRadius 5, the bitmap is 20 x 20
        // px.
        int glowSize = 2 * dotRadius;

        glowBitmap = Bitmap.createBitmap(2 * glowSize, 2 * glowSize, Bitmap.Config.ARGB_8888);
        Canvas glowCanvas = new Canvas(glowBitmap);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);

        paint.setShader(new RadialGradient(glowSize, glowSize, glowSize, 0xffffffff, 0x00ffffff, Shader.TileMode.MIRROR));

        glowCanvas.drawCircle(glowSize, glowSize, glowSize, paint);

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(ColorUtils.getColor(context, R.color.gh));
        ringPaint.setAntiAlias(true);

        sweepPaint = new Paint();
        sweepPaint.setStyle(Paint.Style.FILL);
        sweepPaint.setColor(ColorUtils.getColor(context, R.color.gj));
        sweepPaint.setAntiAlias(true);
        // The marker and the dot stay invisible until animateScan raises their alpha.
        sweepPaint.setAlpha(0);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        // The arc is 2 px wider so that it fully covers the ring beneath it.
        progressPaint.setStrokeWidth(strokeWidth + 2);
        progressPaint.setColor(ColorUtils.getColor(context, R.color.gj));
        progressPaint.setAntiAlias(true);

        dotPaint = new Paint();
        dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dotPaint.setStrokeWidth(1F);
        dotPaint.setColor(ColorUtils.getColor(context, R.color.gi));
        dotPaint.setAntiAlias(true);
        dotPaint.setAlpha(0);
    }

    public ScanCircleView(Context context) {
        super(context);
        init(context);
    }

    public ScanCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScanCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return ;
        }
        // Drawn in order: ring, marker, progress arc from the top (-90 degrees) sweeping
        // clockwise, then glow, then dot.
        canvas.drawArc(ringBounds, 0, 360, false, ringPaint);
        canvas.drawArc(sweepBounds, 90, 180, true, sweepPaint);
        canvas.drawArc(ringBounds, -90, sweepAngle, false, progressPaint);
        canvas.drawBitmap(glowBitmap, glowMatrix, dotPaint);
        canvas.drawCircle(dotPosition.x, dotPosition.y, dotRadius, dotPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The integer division happens before the conversion to float, so a 5 px stroke gives 2.0.
        float halfStrokeWidth = strokeWidth / 2;
        // For a 400 x 300 view with a 5 px stroke, pad is (int)(0.33 x 150 - 2) = 47 and radius is
        // 150 - 47 - 2 = 101.
        int pad = (int) (0.32999998f * Math.min(w, h) / 2 - halfStrokeWidth);

        radius = Math.min(w, h) / 2 - pad - halfStrokeWidth;

        ringBounds.set(pad + halfStrokeWidth, pad + halfStrokeWidth, w - halfStrokeWidth - pad, h - halfStrokeWidth- pad);

        // Angle 0 of progress maps to the top of the ring and advances clockwise on screen;
        // progress 0.25 gives angle 0, which places the dot at (w/2 + radius, h/2).
        double rad = Math.PI / 2 - progress * 2 * Math.PI;
        dotPosition.x = (int) (w / 2 + radius * Math.cos(rad));
        dotPosition.y = (int) (h / 2 - radius * Math.sin(rad));

        glowMatrix.setTranslate(dotPosition.x - glowBitmap.getWidth() / 2f, dotPosition.y - glowBitmap.getHeight() / 2f);

        // A stroke-sized square over the top of the ring; drawing 90 to 270 degrees with the
        // centre fills its left half.
        sweepBounds.set(w / 2f - halfStrokeWidth, pad, w / 2f + halfStrokeWidth, pad + strokeWidth);
    }

    /**
     * Relies on radius from onSizeChanged; before layout, radius is 0 and the dot sits at the view
     * centre.
     */
    private void setProgress(float progress) {
        this.progress = progress;
        sweepAngle = 360 * progress;
        double rad = Math.PI / 2 - progress * 2 * Math.PI;
        dotPosition.x = (int) (getWidth() / 2 + radius * Math.cos(rad));
        dotPosition.y = (int) (getHeight() / 2 - radius * Math.sin(rad));
        glowMatrix.setTranslate(dotPosition.x - glowBitmap.getWidth() / 2f, dotPosition.y - glowBitmap.getHeight() / 2f);

        invalidate();
    }

    public void animateScan(long duration) {
        // The marker takes the progress arc's alpha. Each call starts a new animator, so progress
        // restarts from 0.
        sweepPaint.setAlpha(progressPaint.getAlpha());
        dotPaint.setAlpha(255);

        ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(duration);
        animator.addUpdateListener(new progressUpdateListener());
        animator.addListener(new progressAnimatorListener());
        animator.start();
    }
}
