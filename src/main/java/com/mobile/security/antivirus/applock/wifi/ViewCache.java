/*
 * Public lookup tables between views and ad items, by view, by integer id and by string key, plus
 * a plain set of views; callers fill and clear them directly.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.support.v4.util.ArrayMap;
import android.support.v4.util.ArraySet;
import android.util.SparseArray;
import android.view.View;

public class ViewCache {
    public final ArrayMap<View, AdItem> adByView = new ArrayMap<>();
    public final SparseArray<View> viewsById = new SparseArray<>();
    public final ArraySet<View> views = new ArraySet<>();
    public final ArrayMap<String, View> viewsByKey = new ArrayMap<>();
}
