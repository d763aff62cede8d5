/*
 * Receives the binder call reporting that a custom native template ad has loaded and passes the ad
 * to onCustomTemplateAdLoaded, which a subclass implements. asInterface turns a raw IBinder into
 * this listener. It returns the listener itself when the binder was created in this process and an
 * OnCustomTemplateAdLoadedListenerProxy otherwise. dispatchTransaction resolves the incoming ad
 * binder the same way before making the callback.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzek;

/**
 * <p>The abstract stub class for a {@link OnCustomTemplateAdLoadedListener} that receives
 * notifications when a custom native template ad has been loaded.</p>
 */
public abstract class OnCustomTemplateAdLoadedListenerStub extends zzek implements OnCustomTemplateAdLoadedListener {
    public OnCustomTemplateAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    /**
     * A null binder returns null instead of a proxy around nothing.
     */
    public static OnCustomTemplateAdLoadedListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
        if (queryLocalInterface instanceof OnCustomTemplateAdLoadedListener) {
            return (OnCustomTemplateAdLoadedListener) queryLocalInterface;
        }
        return new OnCustomTemplateAdLoadedListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        NativeCustomTemplateAd nativeCustomTemplateAd;
        // An absent ad binder is passed to the callback as null, so implementations must handle a
        // null ad.
        if (binder == null) {
            nativeCustomTemplateAd = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
            nativeCustomTemplateAd = queryLocalInterface instanceof NativeCustomTemplateAd ? (NativeCustomTemplateAd) queryLocalInterface : new NativeCustomTemplateAdProxy(binder);
        }
        // The reply carries no value, only the no-exception marker that the caller reads back.
        onCustomTemplateAdLoaded(nativeCustomTemplateAd);
        reply.writeNoException();
        return true;
    }
}
