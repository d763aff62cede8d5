/*
 * Draws eight white balls that rise from the bottom edge and fade out, driven by a 0-to-1 animator
 * the view hands out for the caller to start. Each animator frame stores its value in progress and
 * invalidates, and onDraw derives every ball's height and alpha from that one number. At progress
 * 0, before the first frame and after the last, nothing is drawn.
 */
package com.bridazo.test.module.gameboost.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small balls that float up from the bottom and fade while a boost runs. Nothing is drawn at rest.
 */
public class GameBoostFloatBallView extends View {

    private static final int BALL_COUNT = 8;
    private static final long FLOAT_DURATION = 1600;

    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator floatBallAnimator;
    private float progress;

    public GameBoostFloatBallView(Context context) {
        super(context);
        ballPaint.setColor(Color.WHITE);
    }

    public GameBoostFloatBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ballPaint.setColor(Color.WHITE);
    }

    public GameBoostFloatBallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ballPaint.setColor(Color.WHITE);
    }

    /** One animator for the life of the view. */
    public Animator getFloatBallAnimator() {
        if (floatBallAnimator == null) {
            floatBallAnimator = ValueAnimator.ofFloat(0f, 1f);
            floatBallAnimator.setDuration(FLOAT_DURATION);
            floatBallAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    // The last frame clears the balls.
                    if (progress >= 1f) {
                        progress = 0f;
                    }
                    invalidate();
                }
            });
        }
        return floatBallAnimator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress <= 0f) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Radius is 2.5% of the shorter side, scaled per ball by i % 3 to 0.5, 0.75 or 1.0 of it.
        float maxRadius = Math.min(width, height) * 0.025f;
        for (int i = 0; i < BALL_COUNT; i++) {
            // Balls start one after another, each rising over 60% of the run.
            float start = 0.4f * i / BALL_COUNT;
            // Ball i starts at progress 0.4*i/8, so ball 7 starts at 0.35 and finishes at 0.95.
            // Example: at progress 0.5, ball 4 starts at 0.2 and local = 0.3/0.6 = 0.5, so it is
            // drawn at half height with alpha 100.
            float local = (progress - start) / 0.6f;
            if (local <= 0f || local >= 1f) {
                continue;
            }
            // The balls sit in eight equal columns, each centred in its own column.
            float x = width * (i + 0.5f) / BALL_COUNT;
            float y = height * (1f - local);
            ballPaint.setAlpha((int) (200 * (1f - local)));
            canvas.drawCircle(x, y, maxRadius * (0.5f + 0.5f * (i % 3) / 2f), ballPaint);
        }
    }
}
