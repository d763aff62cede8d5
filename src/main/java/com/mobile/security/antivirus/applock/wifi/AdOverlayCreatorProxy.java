/*
 * Client-side binder proxy for the IAdOverlayCreator descriptor. createAdOverlay writes the
 * interface token and the wrapped object, sends transaction code 1, and returns the strong binder
 * read from the reply.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzc;

public final class AdOverlayCreatorProxy extends zza implements AdOverlayCreator {
    AdOverlayCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
    }

    @Override
    public final IBinder createAdOverlay(ObjectWrapper objectWrapper) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        zzc.zza(obtainAndWriteInterfaceToken, objectWrapper);
        Parcel transactAndReadException = transactAndReadException(1, obtainAndWriteInterfaceToken);
        IBinder readStrongBinder = transactAndReadException.readStrongBinder();
        // The reply parcel is recycled only after the binder has been read out of it, because
        // reading from a recycled parcel is invalid.
        transactAndReadException.recycle();
        return readStrongBinder;
    }
}
