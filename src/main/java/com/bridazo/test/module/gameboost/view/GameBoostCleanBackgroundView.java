/*
 * Draws one white-to-transparent radial glow centred in the view, scaled by a spread value between
 * 0 and 1. The enter and exit animators move spread between 0 and 1 and redraw on each frame. The
 * gradient is rebuilt whenever the size changes, so it always fits the current bounds.
 */
package com.bridazo.test.module.gameboost.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A soft glow behind the boost ball that spreads out while a boost runs and shrinks back after.
 */
public class GameBoostCleanBackgroundView extends View {

    private final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero draws nothing; 1 draws the glow at full size.
     */
    private float spread;

    public GameBoostCleanBackgroundView(Context context) {
        super(context);
    }

    public GameBoostCleanBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameBoostCleanBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call builds a new animator; the caller starts it and owns it.
     */
    public Animator createEnterAnimator(long duration) {
        return createSpreadAnimator(0f, 1f, duration);
    }

    public Animator createExitAnimator(long duration) {
        return createSpreadAnimator(1f, 0f, duration);
    }

    private Animator createSpreadAnimator(float from, float to, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spread = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        return animator;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // RadialGradient rejects a radius of zero or less, so a zero-sized view is clamped to 1.
        float radius = Math.max(1f, Math.min(w, h) / 2f);
        glowPaint.setShader(new RadialGradient(w / 2f, h / 2f, radius,
                Color.argb(150, 255, 255, 255), Color.TRANSPARENT, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until an animator has moved spread above zero, nothing is drawn.
        if (spread <= 0f) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The circle grows from half to all of the gradient's radius; for example, a 200x100 view
        // at spread 0.5 draws a circle of radius 37.5 around (100, 50).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * (0.5f + 0.5f * spread), glowPaint);
    }
}
