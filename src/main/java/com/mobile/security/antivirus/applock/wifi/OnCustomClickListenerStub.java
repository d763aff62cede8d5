/*
 * Receives the binder call reporting a click on a custom template ad and passes the ad and a
 * string to onCustomClick, which a subclass implements. asInterface returns the local listener
 * when the binder belongs to this process and an OnCustomClickListenerProxy otherwise. The ad
 * binder in each call is resolved the same way, using NativeCustomTemplateAdProxy.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzek;

/**
 * <p>The abstract stub class for a {@link OnCustomClickListener} that receives
 * notifications for click being reported on a custom template ad.</p>
 */
public abstract class OnCustomClickListenerStub extends zzek implements OnCustomClickListener {
    public OnCustomClickListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    public static OnCustomClickListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
        if (queryLocalInterface instanceof OnCustomClickListener) {
            return (OnCustomClickListener) queryLocalInterface;
        }
        return new OnCustomClickListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only code 1 is dispatched. Any other code returns false without reading the parcel.
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        NativeCustomTemplateAd nativeCustomTemplateAd;
        if (binder == null) {
            nativeCustomTemplateAd = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            nativeCustomTemplateAd = queryLocalInterface instanceof NativeCustomTemplateAd ? (NativeCustomTemplateAd) queryLocalInterface : new NativeCustomTemplateAdProxy(binder);
        }
        // The string is read after the binder because a Parcel is read in the order it was
        // written. Swapping the two reads would misparse the call.
        onCustomClick(nativeCustomTemplateAd, data.readString());
        reply.writeNoException();
        return true;
    }
}
