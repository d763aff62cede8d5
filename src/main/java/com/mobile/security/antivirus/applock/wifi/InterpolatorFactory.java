package com.mobile.security.antivirus.applock.wifi;

import android.support.v4.view.animation.PathInterpolatorCompat;
import android.view.animation.Interpolator;

/**
 * Cubic Bezier interpolators, given the two control points.
 */
public class InterpolatorFactory {

    public static Interpolator create(float x1, float y1, float x2, float y2) {
        return PathInterpolatorCompat.create(x1, y1, x2, y2);
    }
}
