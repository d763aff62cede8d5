/*
 * Stores a boolean from a static reflective call on zztz, which takes the context, into zztq.zzel
 * as 1 or 0, with task code 48.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzcz;
import com.google.android.gms.internal.ads.zzei;

import java.lang.reflect.InvocationTargetException;

public final class BooleanFlagTask extends zzei {

    public BooleanFlagTask(zzcz environment, String str, String str2, zzba signals, int i, int i2) {
        super(environment, str, str2, signals, i, 48);
    }

    @Override
    protected final void zzar() throws IllegalAccessException, InvocationTargetException {
        // zzel is set to 2 before the call, so if invoke throws, or returns null and unboxing
        // throws NullPointerException, 2 is left in place.
        zztq.zzel = 2;
        boolean flag = (Boolean) zztz.invoke(null, new Object[]{zzps.getContext()});

        synchronized (zztq) {
            if (flag) {
                zztq.zzel = 1;
            } else {
                zztq.zzel = 0;
            }
        }
    }
}
