package com.mobile.security.antivirus.applock.wifi;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/**
 * Starts slowly and leaves fast (fast-out-linear-in), for cards that slide away.
 */
public class CardHideInterpolator implements Interpolator {
    private final Interpolator curve = PathInterpolatorCompat.create(0.4f, 0f, 1f, 1f);

    @Override
    public float getInterpolation(float input) {
        return curve.getInterpolation(input);
    }
}
