/*
 * Proxy that turns CacheService.sendRequest into a binder transaction with code 1 under the
 * ICacheService descriptor.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzel;
import com.google.android.gms.internal.ads.zzhi;
import com.google.android.gms.internal.ads.zzhl;

public final class CacheServiceProxy extends zzej implements CacheService {

    CacheServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.cache.ICacheService");
    }

    @Override
    public final zzhi sendRequest(zzhl request) throws RemoteException {
        // The interface token is written before the request, and the remote side reads them in
        // that order; the reply is unparcelled with zzhi.CREATOR and recycled before the result is
        // returned.
        Parcel data = obtainAndWriteInterfaceToken();
        zzel.zza(data, request);
        Parcel reply = transactAndReadException(1, data);
        zzhi response = zzel.zza(reply, zzhi.CREATOR);
        reply.recycle();
        return response;
    }
}
