package com.mobile.security.antivirus.applock.wifi;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Build;
import android.util.Property;

public class PathAnimatorUtils {

    /**
     * Creates an animator that moves a PointF property along a path. Before API 21 the
     * path is walked through a fraction property animated from 0 to 1.
     */
    public static <T> ObjectAnimator createPathAnimator(T target, Property<T, PointF> property, Path path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The null converter feeds the path's PointF values to the property unchanged.
            return ObjectAnimator.ofObject(target, property, null, path);
        } else {
            // Fraction 0 is the start of the path and 1 is its end.
            return ObjectAnimator.ofFloat(target, new PathFractionProperty<>(property, path),
                    0f, 1f);
        }
    }

}
