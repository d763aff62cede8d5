/*
 * Implements ClearcutService over a binder for the IClearcut descriptor. Each method writes the
 * interface token and then its arguments in order, and sends a transaction that expects no return
 * value. The transaction code identifies the method: 2 and 8 for the two initialize forms, 3 for
 * flush, 4 for the int array, 5 for bytes, 6 for the source id and 7 for the event code.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzc;

public final class ClearcutProxy extends zza implements ClearcutService {

    ClearcutProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.clearcut.IClearcut");
    }

    @Override
    public final void flushLogs() throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        transactAndReadExceptionReturnVoid(3, data);
    }

    @Override
    public final void initialize(ObjectWrapper context, String namespace) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The context wrapper must be written before the namespace because the remote side reads
        // arguments in the same order; reordering them changes what it receives.
        zzc.zza(data, context);

        data.writeString(namespace);

        transactAndReadExceptionReturnVoid(2, data);
    }

    @Override
    public final void initialize(ObjectWrapper context, String namespace, String pkg) throws RemoteException {
        // Same layout as the two-argument form plus the package string, sent under code 8 so that
        // the two overloads stay distinct.
        Parcel obtain = obtainAndWriteInterfaceToken();
        zzc.zza(obtain, context);

        obtain.writeString(namespace);
        obtain.writeString(pkg);

        transactAndReadExceptionReturnVoid(8, obtain);
    }

    @Override
    public final void setSourceId(int sourceId) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeInt(sourceId);
        transactAndReadExceptionReturnVoid(6, data);
    }

    @Override
    public final void logIntArray(int[] counter) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // Parcel array writes record the length first, so a null array is sent as length -1 rather
        // than failing here.
        data.writeIntArray(counter);
        transactAndReadExceptionReturnVoid(4, data);
    }

    @Override
    public final void logBytes(byte[] event) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeByteArray(event);
        transactAndReadExceptionReturnVoid(5, data);
    }

    @Override
    public final void setEventCode(int eventCode) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        data.writeInt(eventCode);
        transactAndReadExceptionReturnVoid(7, data);
    }
}
