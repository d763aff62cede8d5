/*
 * Draws a vertical gradient between topColor and bottomColor, building a new LinearGradient from
 * the current height on each draw. setDefaultGradient picks the default or the scan pair at once;
 * startGradientAnimation blends from whatever pair is shown toward the warning pair, updating both
 * colours and redrawing on each frame. The constructor starts with the default pair.
 */
package com.bridazo.test.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.mobile.security.antivirus.applock.wifi.R;

/**
 * A top-to-bottom gradient background. It shows the default (calm) colours or the scan colours,
 * and can shift from the scan colours to the warning colours over a given time.
 */
public class CustomGradientView extends View {
    private final Paint paint = new Paint();
    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int topColor;
    private int bottomColor;
    private ValueAnimator animator;

    public CustomGradientView(Context context) {
        this(context, null);
    }

    public CustomGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefaultGradient(true);
    }

    public void setDefaultGradient(boolean useDefault) {
        // Both colours are read from resources on each call.
        topColor = color(useDefault ? R.color.d_gradient_default_top : R.color.d_gradient_scan_top);
        bottomColor = color(useDefault ? R.color.d_gradient_default_bottom : R.color.d_gradient_scan_bottom);
        invalidate();
    }

    /** Moves from the colours shown now to the warning colours in duration milliseconds. */
    public void startGradientAnimation(int duration) {
        // Captured before the cancel below, so a second call starts from the mid-fade colours of
        // the first.
        final int fromTop = topColor;
        final int fromBottom = bottomColor;
        final int toTop = color(R.color.d_gradient_warn_top);
        final int toBottom = color(R.color.d_gradient_warn_bottom);
        // Cancelled so two animators never write the colours at once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1);
        // duration is in milliseconds; for example 2000 gives a two-second shift.
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // ArgbEvaluator blends channel by channel; fraction 0 gives the start colour, 1
                // the warning colour.
                topColor = (int) evaluator.evaluate(fraction, fromTop, toTop);
                bottomColor = (int) evaluator.evaluate(fraction, fromBottom, toBottom);
                invalidate();
            }
        });
        animator.start();
    }

    private int color(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt each frame, so height changes and colour changes need no extra reset.
        paint.setShader(new LinearGradient(0, 0, 0, getHeight(), topColor, bottomColor, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
