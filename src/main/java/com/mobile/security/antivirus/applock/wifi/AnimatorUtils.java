package com.mobile.security.antivirus.applock.wifi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveal with the view on the given layer type while it runs. Before API 21 there is
 * no reveal and null is returned.
 */
public class AnimatorUtils {

    public static Animator createCircularReveal(final View view, int centerX, int centerY, float startRadius, float endRadius, int layerType) {
        if (Build.VERSION.SDK_INT < 21) {
            return null;
        }
        Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
        final int oldLayerType = view.getLayerType();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setLayerType(layerType, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setLayerType(oldLayerType, null);
            }
        });
        return animator;
    }
}
