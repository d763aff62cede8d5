/*
 * Paints its whole area with a vertical LinearGradient between topColor and bottomColor. The
 * shader is cached in the paint and rebuilt in onDraw only after setColors or a size change has
 * cleared it, so every colour or height change must go through those paths. setState jumps to a
 * state's colour pair; animateToState fades there over 400 ms, feeding each frame through
 * setColors; both cancel any running fade first.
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
 * The full-screen background of the security screens: a vertical gradient from a top to a bottom
 * colour. States 1 (safe), 2 (outdated) and 3 (issues found) have fixed colour pairs; a screen
 * can also set a pair directly.
 */
public class CommonBackgroundView extends View {

    /**
     * Rows are states 1, 2 and 3 in order, each holding a top then a bottom colour resource.
     */
    private static final int[][] STATE_COLORS = {
            {R.color.o9, R.color.o6},
            {R.color.o_, R.color.o7},
            {R.color.oa, R.color.o8},
    };

    private final Paint paint = new Paint();
    private int topColor;
    private int bottomColor;
    /**
     * Matches the state 1 colours the constructor loads.
     */
    private int currentState = 1;
    private ValueAnimator animator;

    public CommonBackgroundView(Context context) {
        this(context, null);
    }

    public CommonBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        topColor = ContextCompat.getColor(context, STATE_COLORS[0][0]);
        bottomColor = ContextCompat.getColor(context, STATE_COLORS[0][1]);
    }

    public int getCurrentState() {
        return currentState;
    }

    /** Switches to the colours of the state (1..3) at once. */
    public void setState(int state) {
        cancelAnimation();
        // Stored before the colours change and, in animateToState, before the fade ends, so
        // getCurrentState gives the target state.
        currentState = state;
        setColors(stateColor(state, 0), stateColor(state, 1));
    }

    /** Fades to the colours of the state (1..3). */
    public void animateToState(int state) {
        cancelAnimation();
        currentState = state;
        // Starts from the colours on screen, which may be partway through a cancelled fade.
        final int fromTop = topColor;
        final int fromBottom = bottomColor;
        final int toTop = stateColor(state, 0);
        final int toBottom = stateColor(state, 1);
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // ArgbEvaluator blends each channel separately; at fraction 0.5 each channel lies
                // halfway between the two colours.
                setColors((Integer) evaluator.evaluate(fraction, fromTop, toTop),
                        (Integer) evaluator.evaluate(fraction, fromBottom, toBottom));
            }
        });
        animator.start();
    }

    public void setColors(int top, int bottom) {
        topColor = top;
        bottomColor = bottom;
        // Cleared so the next draw builds a gradient with the new colours.
        paint.setShader(null);
        invalidate();
    }

    private int stateColor(int state, int index) {
        // Out-of-range states are clamped: 0 maps to row 0 (state 1), 7 maps to row 2 (state 3).
        int row = Math.max(1, Math.min(3, state)) - 1;
        return ContextCompat.getColor(getContext(), STATE_COLORS[row][index]);
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops frames from updating a view no longer shown.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint.getShader() == null) {
            paint.setShader(new LinearGradient(0, 0, 0, getHeight(), topColor, bottomColor, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cached gradient ends at the old height, so it is dropped and built again.
        paint.setShader(null);
    }
}
