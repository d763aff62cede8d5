/*
 * Comparator over zzgy values that orders by zzajg and then by value, both ascending; the
 * constructor argument is not kept.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzgr;
import com.google.android.gms.internal.ads.zzgy;

import java.util.Comparator;

public final class ValueComparator implements Comparator {

    public ValueComparator(zzgr owner) {
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        zzgy first = (zzgy) obj;
        zzgy second = (zzgy) obj2;
        // For example, zzajg 3 against 5 gives -2, so the first sorts earlier; only equal zzajg
        // values fall through to the value comparison.
        int i = first.zzajg - second.zzajg;
        return i != 0 ? i : (int) (first.value - second.value);
    }
}
