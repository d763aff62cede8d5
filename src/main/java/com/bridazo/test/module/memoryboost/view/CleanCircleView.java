/*
 * Draws a centred rosette of rays, a radial glow disc, expanding ripple rings and a border circle.
 * onSizeChanged derives every radius from the view size and renders the rays into one bitmap. An
 * endlessly repeating one-second animator drives each frame: it rotates the rays 12 degrees, adds
 * a ripple on every 20th update while spawning is set, grows the ripples while running is set, and
 * invalidates. Ripples that reach the outer radius move to a spare list, and addRipple reuses them
 * from there before allocating new ones.
 */
package com.bridazo.test.module.memoryboost.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class CleanCircleView extends View {

    /**
     * Pixels subtracted from innerRadius to get glowRadius.
     */
    private float glowInset;

    /**
     * Pixels added to every live ripple's radius on each animator update.
     */
    private float rippleSpeed;
    private Paint ripplePaint;

    private PointF center = new PointF();

    /**
     * Stays null until onSizeChanged decodes the drawable successfully, and onDraw skips it while
     * null.
     */
    private Bitmap rays;

    /**
     * Half the smaller view side; a ripple is retired once its radius reaches this.
     */
    private float maxRadius;
    private float innerRadius;
    private float glowRadius;

    /**
     * Live ripples are drawn each frame, while spareRipples holds retired ones for reuse.
     */
    private List<Ripple> ripples = new ArrayList<>();
    private List<Ripple> spareRipples = new ArrayList<>();

    /**
     * A reused ripple keeps its old values, so all three fields are reset here. The radius starts
     * at the outer edge of the border stroke: with innerRadius 100 and a 4 px border, it starts at
     * 102.
     */
    private void addRipple() {
        Ripple ripple;
        if (spareRipples.isEmpty()) {
            ripple = new Ripple();
        } else ripple = spareRipples.remove(0);

        ripple.alpha = 1f;
        ripple.strokeWidth = getContext().getResources().getDimensionPixelSize(R.dimen.i2);
        ripple.radius = innerRadius + borderPaint.getStrokeWidth()/2;
        ripples.add(ripple);
    }

    /**
     * Must run before layout, because onSizeChanged writes into rotateMatrix and glowPaint.
     */
    private void init(Context context) {
        rippleSpeed = context.getResources().getDimensionPixelSize(R.dimen.i3);
        glowInset = context.getResources().getDimensionPixelSize(R.dimen.i1);

        rotateMatrix = new Matrix();
        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setColor(0xffffffff);
        bitmapPaint.setAntiAlias(true);

        glowPaint = new Paint();
        glowPaint.setStyle(Paint.Style.FILL);
        glowPaint.setColor(0xffffffff);
        glowPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.i0));
        borderPaint.setColor(ColorUtils.getColor(context, R.color.gg));
        borderPaint.setAntiAlias(true);

        ripplePaint = new Paint();
        ripplePaint.setStyle(Paint.Style.STROKE);
        ripplePaint.setColor(0xffffffff);
        ripplePaint.setAntiAlias(true);

        // The animated 0 to 1 value itself is unused; each update only acts as a frame tick.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int frameCount;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                frameCount++;
                // Ripples are spawned by update count rather than by time, so the spawn rate
                // follows the frame rate, about three per second at 60 updates per second.
                if (spawning && frameCount % 20 == 0) {
                    addRipple();
                }
                updateRipples();
                invalidate();
            }
        });
    }

    /**
     * Package-visible so that AlphaUpdateListener can change their alpha.
     */
    Paint bitmapPaint, glowPaint;

    private Paint borderPaint;

    private Matrix rotateMatrix;

    private void updateRipples() {
        // The rotation accumulates on every tick, even when running is false, so the rays keep
        // turning.
        rotateMatrix.postRotate(12, getWidth() / 2f, getHeight() / 2f);

        if (running) {
            float span = maxRadius - innerRadius;
            // Retired ripples are collected first and removed after the loop, because removing
            // them inside the for-each would break the iteration.
            List<Ripple> disposed = new ArrayList<>();
            for (Ripple ripple : ripples) {
                ripple.radius += rippleSpeed;
                if (ripple.radius >= maxRadius) {
                    disposed.add(ripple);
                } else {
                    // Alpha rises linearly from 0 at innerRadius to 0.5 halfway out, then falls
                    // back toward 0. With innerRadius 67 and maxRadius 100, a radius of 83.5 gives
                    // 0.5 and a radius of 75.25 gives 0.25.
                    ripple.alpha = 0.5f - Math.abs((ripple.radius - innerRadius) / span - 0.5f);
                }
            }
            ripples.removeAll(disposed);
            spareRipples.addAll(disposed);
            disposed.clear();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rays != null) {
            canvas.drawBitmap(rays, rotateMatrix, bitmapPaint);
        }
        canvas.drawCircle(center.x, center.y, glowRadius, glowPaint);

        for (Ripple ripple : ripples) {
            ripplePaint.setStrokeWidth(ripple.strokeWidth);
            // Scales the 0 to 1 alpha to at most 25 of 255, so a ripple at alpha 0.5 is drawn at
            // 12.
            ripplePaint.setAlpha((int) (25.5f * ripple.alpha));
            canvas.drawCircle(center.x, center.y, ripple.radius, ripplePaint);
        }
        // The border is drawn last so that it sits over the glow and the ripples.
        canvas.drawCircle(center.x, center.y, innerRadius, borderPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 300 x 200 view, maxRadius is 100 and innerRadius is 67.
        maxRadius = Math.min(w, h) / 2f;
        center.set(w / 2f, h / 2f);

        innerRadius = maxRadius * 0.67f;
        glowRadius = innerRadius - glowInset;
        // Fully transparent up to 80% of glowRadius, then ramping to partly opaque white at the
        // edge.
        glowPaint.setShader(new RadialGradient(center.x, center.y, glowRadius, new int[] {0x00ffffff, 0xb3ffffff}, new float[] {0.8f, 1f}, Shader.TileMode.MIRROR));

        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.oz);
        if (bm != null && bm.getWidth() > 0 && bm.getHeight() > 0) {
            // One ray is scaled so its width equals glowRadius, spanning from the left edge to the
            // centre of the square bitmap and centred vertically. Six stamps rotated 60 degrees
            // about the centre give a full rosette; for example, a 120 px wide ray with glowRadius
            // 60 is scaled by 0.5.
            float scale = glowRadius / bm.getWidth();
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(0, glowRadius - (scale * bm.getHeight() / 2));
            rays = Bitmap.createBitmap(Math.round(2 * glowRadius), Math.round(2 * glowRadius), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rays);
            for (int i = 0; i < 6; i++) {
                canvas.drawBitmap(bm, matrix, null);
                matrix.postRotate(60, glowRadius, glowRadius);
            }
        }
        // Resetting to a pure translation centres the rays bitmap in the view and discards the
        // accumulated rotation; later postRotate calls then turn it about the view centre.
        rotateMatrix.setTranslate(w / 2f - glowRadius, h / 2f - glowRadius);
    }

    public CleanCircleView(Context context) {
        super(context);
        init(context);
    }

    public CleanCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CleanCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private boolean spawning;

    private ValueAnimator animator;

    private boolean running;

    /**
     * A mutable record that is pooled through spareRipples rather than discarded.
     */
    class Ripple {
        float radius;
        float strokeWidth;
        float alpha;

        private Ripple() {}
    }
}
