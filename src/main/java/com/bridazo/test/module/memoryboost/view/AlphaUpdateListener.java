/*
 * Copies an animator's integer value into the alpha of a CleanCircleView's bitmap and glow paints,
 * without requesting a redraw.
 */
package com.bridazo.test.module.memoryboost.view;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    CleanCircleView view;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer value = (Integer) animation.getAnimatedValue();
        view.bitmapPaint.setAlpha(value);
        view.glowPaint.setAlpha(value);
    }
}
