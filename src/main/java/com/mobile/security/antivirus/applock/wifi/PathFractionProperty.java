/*
 * Animatable Float property that maps a fraction to a point along a path and writes that point
 * into a wrapped PointF property. The path is measured once, at construction. get returns the last
 * fraction set, not anything read back from the target.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

/**
 * Moves a PointF property along a path by a fraction: 0 is the start of the path, 1 its end.
 */
public class PathFractionProperty<T> extends Property<T, Float> {
    private final Property<T, PointF> property;
    private final PathMeasure pathMeasure;
    private final float length;
    /**
     * Reused buffers: the same PointF is passed on every set, so the wrapped property has to copy
     * its values rather than keep the object.
     */
    private final float[] position = new float[2];
    private final PointF point = new PointF();
    private float fraction;

    public PathFractionProperty(Property<T, PointF> property, Path path) {
        super(Float.class, property.getName());
        this.property = property;
        // The path is not forced closed. Only the first contour counts toward the length.
        this.pathMeasure = new PathMeasure(path, false);
        this.length = pathMeasure.getLength();
    }

    @Override
    public Float get(T object) {
        return fraction;
    }

    @Override
    public void set(T target, Float value) {
        fraction = value;
        // Distance is fraction times length: with length 200, a fraction of 0.25 gives the point
        // 50 along the path. getPosTan pins distances outside 0..length to the ends.
        pathMeasure.getPosTan(length * value, position, null);
        point.x = position[0];
        point.y = position[1];
        property.set(target, point);
    }
}
