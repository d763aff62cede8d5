/*
 * zzei task with code 3 that passes the context to a static reflective call on zztz, parses the
 * returned string through zzcm, and stores two of the parsed values in zztq.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzcm;
import com.google.android.gms.internal.ads.zzcz;
import com.google.android.gms.internal.ads.zzei;

import java.lang.reflect.InvocationTargetException;

public final class ParsedStringTask extends zzei {

    public ParsedStringTask(zzcz environment, String str, String str2, zzba signals, int i, int i2) {
        super(environment, str, str2, signals, i, 3);
    }

    @Override
    protected final void zzar() throws IllegalAccessException, InvocationTargetException {
        synchronized (zztq) {
            String str = (String) zztz.invoke(null, new Object[]{zzps.getContext()});
            zzcm parsed = new zzcm(str);

            // This lock is on the object the outer block already holds; Java monitors are
            // reentrant, so taking it again does not block.
            synchronized (zztq) {
                zztq.zzdd = parsed.zzri;
                zztq.zzey = parsed.zzrj;
            }
        }
    }
}
