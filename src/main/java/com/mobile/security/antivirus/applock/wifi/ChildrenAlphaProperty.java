/*
 * Animatable Float property that fades a ViewGroup's children rather than the group itself. set
 * stores the value in a view tag and applies it to each current child's alpha. get reads that tag
 * back and returns 1 when nothing has been set yet.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.util.Property;
import android.view.View;
import android.view.ViewGroup;

/**
 * Utility class that manages a property for a view to set the alpha on each of its children.
 */
public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

    public static final Property<ViewGroup, Float> CHILDREN_ALPHA =
        new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public Float get(ViewGroup object) {
        return getChildrenAlpha(object);
    }

    @Override
    public void set(ViewGroup object, Float value) {
        setChildrenAlpha(object, value);
    }

    public Float getChildrenAlpha(ViewGroup view) {
        Float alpha = (Float) view.getTag(R.id.mtrl_internal_children_alpha_tag);
        return alpha != null ? alpha : 1f;
    }

    public void setChildrenAlpha(ViewGroup view, Float alpha) {
        float value = alpha;
        view.setTag(R.id.mtrl_internal_children_alpha_tag, value);
        final int count = view.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = view.getChildAt(i);
            // Only the children present now are updated; views added later keep their own alpha.
            child.setAlpha(value);
        }
    }
}
