/*
 * Draws a light band over the button text, its position driven by progress, which a ValueAnimator
 * moves from 0 to 1 in each 1200 ms sweep. A progress of -1 means no band, and the end listener
 * restores it when the sweeps finish or stopFlash cancels them. startFlash first stops any running
 * sweep, so only one animator drives progress at a time.
 */
package com.bridazo.test.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * A button that a light band sweeps across, to draw the eye. startFlash runs the sweep the number
 * of times set by setRepeatCount (ValueAnimator.INFINITE for ever); stopFlash ends it.
 */
public class FlashButton extends AppCompatButton {
    private static final long SWEEP_DURATION = 1200L;

    private final Paint flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int repeatCount;
    private ValueAnimator animator;
    private float progress = -1f;

    public FlashButton(Context context) {
        super(context);
    }

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param repeatCount sweeps after the first one
     */
    public void setRepeatCount(int repeatCount) {
        // Takes effect at the next startFlash; for example 2 gives three sweeps.
        this.repeatCount = repeatCount;
    }

    public void startFlash() {
        stopFlash();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(SWEEP_DURATION);
        animator.setRepeatCount(repeatCount);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator.cancel also calls onAnimationEnd, so stopFlash clears the band
                // too.
                progress = -1f;
                invalidate();
            }
        });
        animator.start();
    }

    public void stopFlash() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopFlash();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn while idle or before layout gives a width.
        if (progress < 0f || getWidth() == 0) {
            return;
        }
        float bandWidth = getWidth() / 3f;
        // Example: width 300 gives a band of 100; progress 0 puts it at -100..0, just off the left
        // edge, 0.5 at 100..200, and 1 at 300..400, just off the right, so it enters and leaves
        // fully.
        float left = -bandWidth + (getWidth() + bandWidth) * progress;
        // A new shader per frame, since the band's position changes; the three colours are spaced
        // evenly across its width.
        flashPaint.setShader(new LinearGradient(left, 0, left + bandWidth, 0,
                new int[]{0x00FFFFFF, 0x80FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(left, 0, left + bandWidth, getHeight(), flashPaint);
    }
}
