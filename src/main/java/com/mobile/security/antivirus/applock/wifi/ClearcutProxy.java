package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzel;

/**
 * Each method writes its arguments in the order the remote side reads them. The transaction codes
 * must match the service's numbering.
 */
public final class ClearcutProxy extends zzej implements ClearcutService {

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
        zzel.zza(data, context);

        data.writeString(namespace);

        transactAndReadExceptionReturnVoid(2, data);
    }

    @Override
    public final void initialize(ObjectWrapper context, String namespace, String pkg) throws RemoteException {
        Parcel obtain = obtainAndWriteInterfaceToken();
        zzel.zza(obtain, context);

        obtain.writeString(namespace);
        obtain.writeString(null);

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
        data.writeIntArray(null);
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
