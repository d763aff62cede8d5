/*
 * zzei task with code 51 that calls zztz reflectively with no arguments, parses the returned
 * string with zzcy, and copies two parsed values into zztq.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzcy;
import com.google.android.gms.internal.ads.zzcz;
import com.google.android.gms.internal.ads.zzei;

import java.lang.reflect.InvocationTargetException;

public final class ParsedFlagsTask extends zzei {

    public ParsedFlagsTask(zzcz environment, String str, String str2, zzba signals, int i, int i2) {
        super(environment, str, str2, signals, i, 51);
    }

    @Override
    protected final void zzar() throws IllegalAccessException, InvocationTargetException {
        synchronized (zztq) {
            // The call, the parse and both writes all happen under the zztq lock, so the two
            // fields change together.
            String str = (String) zztz.invoke(null);
            zzcy parsed = new zzcy(str);
            zztq.zzen = parsed.zzrr;
            zztq.zzeo = parsed.zzrs;
        }
    }
}
