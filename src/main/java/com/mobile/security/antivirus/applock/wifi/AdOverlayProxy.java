/*
 * Client-side binder proxy for the IAdOverlay descriptor that turns each lifecycle call into a
 * numbered transaction. The codes and argument order must match AdOverlayStub.dispatchTransaction
 * exactly: onCreate 1, onStart 2, onResume 3, onPause 4, onStop 5, saveInstanceState 6, onRestart
 * 7, onUserLeaveHint 8, onBackground 9, onDestroy 10, isCloseAllowed 11, onActivityResult 12,
 * attachCallback 13. Calls that return nothing use transactAndReadExceptionReturnVoid. The two
 * calls that return data read their reply and then recycle it.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzej;
import com.google.android.gms.internal.ads.zzel;

public final class AdOverlayProxy extends zzej implements AdOverlay {
    AdOverlayProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    /**
     * The two ints must be written before the Intent, because the stub reads requestCode, then
     * resultCode, then the Intent; swapping the order would mix up the values.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        obtainAndWriteInterfaceToken.writeInt(requestCode);
        obtainAndWriteInterfaceToken.writeInt(resultCode);
        zzel.zza(obtainAndWriteInterfaceToken, intent);
        transactAndReadExceptionReturnVoid(12, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void onCreate(Bundle bundle) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        zzel.zza(obtainAndWriteInterfaceToken, bundle);
        transactAndReadExceptionReturnVoid(1, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void attachCallback(ObjectWrapper objectWrapper) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        zzel.zza(obtainAndWriteInterfaceToken, objectWrapper);
        transactAndReadExceptionReturnVoid(13, obtainAndWriteInterfaceToken);
    }

    /**
     * Round-trips the Bundle. The reply starts with a presence int; if it is non-zero, the remote
     * side's saved state is read back into the caller's own Bundle object. If it is 0, the Bundle
     * is left as it was.
     */
    @Override
    public final void saveInstanceState(Bundle bundle) throws RemoteException {
        Parcel obtainAndWriteInterfaceToken = obtainAndWriteInterfaceToken();
        zzel.zza(obtainAndWriteInterfaceToken, bundle);
        Parcel transactAndReadException = transactAndReadException(6, obtainAndWriteInterfaceToken);
        if (transactAndReadException.readInt() != 0) {
            bundle.readFromParcel(transactAndReadException);
        }
        transactAndReadException.recycle();
    }

    @Override
    public final void onDestroy() throws RemoteException {
        transactAndReadExceptionReturnVoid(10, obtainAndWriteInterfaceToken());
    }

    /**
     * Sends only the interface token as code 11 and decodes the boolean with zzel.zza, which
     * mirrors how the stub writes it.
     */
    @Override
    public final boolean isCloseAllowed() throws RemoteException {
        Parcel transactAndReadException = transactAndReadException(11, obtainAndWriteInterfaceToken());
        boolean zza = zzel.zza(transactAndReadException);
        transactAndReadException.recycle();
        return zza;
    }

    @Override
    public final void onStart() throws RemoteException {
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onResume() throws RemoteException {
        transactAndReadExceptionReturnVoid(3, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onPause() throws RemoteException {
        transactAndReadExceptionReturnVoid(4, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onStop() throws RemoteException {
        transactAndReadExceptionReturnVoid(5, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onRestart() throws RemoteException {
        transactAndReadExceptionReturnVoid(7, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void onUserLeaveHint() throws RemoteException {
        transactAndReadExceptionReturnVoid(8, obtainAndWriteInterfaceToken());
    }

    /**
     * Code 9 is dispatched by the stub to onBackground.
     */
    @Override
    public final void onBackground() throws RemoteException {
        transactAndReadExceptionReturnVoid(9, obtainAndWriteInterfaceToken());
    }
}
