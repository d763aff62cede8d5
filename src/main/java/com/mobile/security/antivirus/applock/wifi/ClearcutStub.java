/*
 * Base for a local IClearcut implementation; its static asInterface converts a binder into a
 * ClearcutService.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.stable.zzb;

public abstract class ClearcutStub extends zzb implements ClearcutService {

    protected ClearcutStub() {
        super("com.google.android.gms.ads.clearcut.IClearcut");
    }

    /**
     * Returns null for a null binder, the local object when the binder lives in this process and
     * implements ClearcutService, and a new ClearcutProxy otherwise.
     */
    public static ClearcutService asInterface(IBinder binder) {
        ClearcutService clearcutService;
        if (binder == null) {
            clearcutService = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.clearcut.IClearcut");

            if (queryLocalInterface instanceof ClearcutService) {
                clearcutService = (ClearcutService) queryLocalInterface;
            } else {
                clearcutService = new ClearcutProxy(binder);
            }
        }

        return clearcutService;
    }
}
