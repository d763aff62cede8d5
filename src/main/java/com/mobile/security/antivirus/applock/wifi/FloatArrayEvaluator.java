/*
 * Linear interpolation of float arrays for property animations.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.animation.TypeEvaluator;

public class FloatArrayEvaluator implements TypeEvaluator<float[]> {

    private float[] mArray;

    public FloatArrayEvaluator(float[] array) {
        mArray = array;
    }

    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        return interpolate(fraction, startValue, endValue);
    }

    public float[] interpolate(float fraction, float[] startValue, float[] endValue) {
        float[] ret;
        // A supplied array is reused and overwritten on every call, so its length sets how many
        // elements are interpolated. Otherwise a new array sized to startValue is made.
        if (mArray != null) {
            ret = mArray;
        } else {
            ret = new float[startValue.length];
        }
        for (int i = 0; i < ret.length; i++) {
            float d = endValue[i] - startValue[i];
            // For example, fraction 0.25 from 0 to 8 gives 0 + 0.25*8 = 2.
            ret[i] = startValue[i] + fraction * d;
        }
        return ret;
    }
}
