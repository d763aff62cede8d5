/*
 * Comparator over zzgp values that orders by zzhc ascending, then by zzhb ascending, then by area
 * product with the larger first; the constructor argument is not kept.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzgp;
import com.google.android.gms.internal.ads.zzha;

import java.util.Comparator;

public final class RectangleComparator implements Comparator {

    public RectangleComparator(zzha owner) {
    }

    @Override
    public final int compare(Object lhs, Object rhs) {

        zzgp one = (zzgp) lhs;
        zzgp two = (zzgp) rhs;

        if (one.zzhc() < two.zzhc()) {
            return -1;
        }

        if (one.zzhc() > two.zzhc()) {
            return 1;
        }

        if (one.zzhb() < two.zzhb()) {
            return -1;
        }

        if (one.zzhb() > two.zzhb()) {
            return 1;
        }

        // Product of the zzhe minus zzhc and zzhd minus zzhb spans; for example, spans 4 and 3
        // give 12, which sorts before a 2 by 5 item giving 10 when the first two keys tie.
        float l1 = (one.zzhe() - one.zzhc()) * (one.zzhd() - one.zzhb());
        float l2 = (two.zzhe() - two.zzhc()) * (two.zzhd() - two.zzhb());

        if (l1 > l2) {
            return -1;
        }

        return l1 < l2 ? 1 : 0;
    }
}
