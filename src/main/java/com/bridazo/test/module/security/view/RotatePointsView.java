/*
 * Draws eight white dots evenly spaced on a circle and spins them while startRotate's animator
 * runs. Each animation frame stores the new angle and invalidates, and onDraw rotates the canvas
 * by that angle around the centre. The animator stops on stopRotate or when the view leaves the
 * window.
 */
package com.bridazo.test.module.security.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring of dots that fade along their order and turn around the centre while a result is
 * pending.
 */
public class RotatePointsView extends View {
    private static final int POINT_COUNT = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator rotateAnimator;
    private float angle;

    public RotatePointsView(Context context) {
        this(context, null);
    }

    public RotatePointsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotatePointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void startRotate() {
        // A second call while the animation runs keeps it as it is, instead of adding another
        // animator and listener.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            return;
        }
        // One full turn every 1200 ms at constant speed, repeated until cancelled.
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotateAnimator.setDuration(1200);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rotateAnimator.start();
    }

    public void stopRotate() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            // Cleared so that a later startRotate builds a fresh animator.
            rotateAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRotate();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The dot radius is an eighth of the smaller half-size, and the ring is inset by it so the
        // dots stay inside the view: for a 160 px square, cx is 80, the dots 10 and the ring 70.
        float pointRadius = Math.min(cx, cy) / 8f;
        float ringRadius = Math.min(cx, cy) - pointRadius;
        // save and restore keep the rotation from carrying into later drawing.
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < POINT_COUNT; i++) {
            double a = 2 * Math.PI * i / POINT_COUNT;
            // Dot i gets alpha 255*(i+1)/8 and a radius scale of 0.5+0.5*(i+1)/8, so the first dot
            // has alpha 31 at 0.5625 size and the last has full alpha at full size.
            paint.setAlpha(255 * (i + 1) / POINT_COUNT);
            canvas.drawCircle(cx + (float) (ringRadius * Math.cos(a)), cy + (float) (ringRadius * Math.sin(a)),
                    pointRadius * (0.5f + 0.5f * (i + 1) / POINT_COUNT), paint);
        }
        canvas.restore();
    }
}
