/*
 * Server-side binder base for the IAdOverlay descriptor. Subclasses implement the AdOverlay
 * lifecycle methods, and dispatchTransaction decodes each incoming code, calls the matching method
 * and writes the reply. asInterface gives callers either the local object or an AdOverlayProxy.
 * The codes here must stay in step with those in AdOverlayProxy.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzek;
import com.google.android.gms.internal.ads.zzel;

public abstract class AdOverlayStub extends zzek implements AdOverlay {
    public AdOverlayStub() {
        super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    /**
     * Returns true for codes 1 to 13 once the reply has been written. Any other code returns
     * false, so the superclass can treat it as unhandled.
     */
    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                onCreate(zzel.zza(data, Bundle.CREATOR));
                reply.writeNoException();
                break;
            case 2:
                onStart();
                reply.writeNoException();
                break;
            case 3:
                onResume();
                reply.writeNoException();
                break;
            case 4:
                onPause();
                reply.writeNoException();
                break;
            case 5:
                onStop();
                reply.writeNoException();
                break;
            // The Bundle is written back after writeNoException so the proxy can copy the state
            // the implementation saved into it. The proxy reads it only when the presence flag is
            // non-zero.
            case 6:
                Bundle bundle = zzel.zza(data, Bundle.CREATOR);
                saveInstanceState(bundle);
                reply.writeNoException();
                zzel.zzb(reply, bundle);
                break;
            case 7:
                onRestart();
                reply.writeNoException();
                break;
            case 8:
                onUserLeaveHint();
                reply.writeNoException();
                break;
            case 9:
                onBackground();
                reply.writeNoException();
                break;
            case 10:
                onDestroy();
                reply.writeNoException();
                break;
            // The boolean result follows the no-exception marker, in the same order that
            // AdOverlayProxy.isCloseAllowed reads it.
            case 11:
                boolean isCloseAllowed = isCloseAllowed();
                reply.writeNoException();
                zzel.zza(reply, isCloseAllowed);
                break;
            case 12:
                // Java evaluates arguments left to right, so the first readInt is requestCode and
                // the second is resultCode, matching the order the proxy writes them.
                onActivityResult(data.readInt(), data.readInt(), zzel.zza(data, Intent.CREATOR));
                reply.writeNoException();
                break;
            case 13:
                // The incoming binder is wrapped back into an ObjectWrapper before it reaches the
                // implementation.
                attachCallback(ObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Returns null for a null binder. If the binder lives in the same process and exposes an
     * AdOverlay under this descriptor, that object is returned directly with no marshalling.
     * Otherwise the binder is wrapped in a new AdOverlayProxy.
     */
    public static AdOverlay asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
        if (queryLocalInterface instanceof AdOverlay) {
            return (AdOverlay) queryLocalInterface;
        }
        return new AdOverlayProxy(iBinder);
    }
}
