/*
 * Draws six dots that rise from the bottom edge and fade as they go. A repeating value animator
 * drives them by moving a shared phase from 0 to 1, and each update redraws. setPopupBubbleFlag
 * starts or cancels the animator, and detaching from the window also cancels it. The color comes
 * from setPopupBubbleColor, while onDraw sets the alpha for each dot.
 */
package com.bridazo.test.module.smartlocker.locker.screen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Bubbles rising from the bottom while the phone charges. They move only while the popup flag is
 * set, so the animation stops when charging stops or the screen is left.
 */
public class ChargingBubbleView extends View {

    /**
     * Spaces the dots evenly both across the width and along the rise cycle.
     */
    private static final int BUBBLES = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * The animator's current value, 0 to 1, read by onDraw.
     */
    private float phase;

    public ChargingBubbleView(Context context) {
        this(context, null);
    }

    public ChargingBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4000 ms per rise, repeated forever, at a steady linear speed.
        animator.setDuration(4000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setPopupBubbleColor(int color) {
        paint.setColor(color);
    }

    public void setPopupBubbleFlag(boolean popup) {
        // The isStarted check stops a repeated true from restarting the cycle at 0.
        if (popup && !animator.isStarted()) {
            animator.start();
        } else if (!popup) {
            animator.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled here so that updates stop invalidating a view that is no longer attached.
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getResources().getDisplayMetrics().density * 4;
        for (int i = 0; i < BUBBLES; i++) {
            // Each dot is offset by i/6 of a cycle. Example: phase 0.9, i = 3 gives (0.9 + 0.5) %
            // 1 = 0.4, so the dot is 40% of the way up with alpha (int)(255 × 0.6) = 153.
            float t = (phase + i / (float) BUBBLES) % 1f;
            paint.setAlpha((int) (255 * (1f - t)));
            // Dot i is centred in its own column; i = 0 sits at width × 0.5/6.
            canvas.drawCircle(getWidth() * (i + 0.5f) / BUBBLES, getHeight() * (1f - t), radius, paint);
        }
    }
}
