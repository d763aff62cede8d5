/*
 * Client side of UnconfirmedClickListener. Each call takes a parcel from
 * obtainAndWriteInterfaceToken, adds any argument and sends it through the wrapped binder with a
 * fixed transaction code, waiting for the exception marker in the reply.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.stable.zza;

public final class UnconfirmedClickListenerProxy extends zza implements UnconfirmedClickListener {
    UnconfirmedClickListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener");
    }

    @Override
    public final void cancelUnconfirmedClick() throws RemoteException {
        // Cancel uses code 2 and notify uses code 1. The receiving side must dispatch on the same
        // numbers.
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void notifyUnconfirmedClick(String str) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        // The string is the only payload and is written after the interface token.
        obtainAndWriteInterfaceToken.writeString(str);
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken);
    }
}
