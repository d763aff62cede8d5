package com.mobile.security.antivirus.applock.wifi;

import android.view.animation.Interpolator;

/**
 * Starts fast and settles slowly (cubic ease-out), as a progress sweep does.
 */
public class ProgressInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float t = 1f - input;
        return 1f - t * t * t;
    }
}
