/*
 * Receives the binder call reporting that a native content ad has loaded and passes the ad to
 * onContentAdLoaded, which a subclass implements. asInterface and dispatchTransaction resolve a
 * binder in the same way. When the object behind the binder lives in this process, they hand back
 * that local object. Otherwise they wrap the binder in a proxy class that forwards calls across
 * processes.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzek;

/**
 * <p>The abstract stub class for a {@link OnContentAdLoadedListener} that receives
 * notifications when a native content ad has been loaded.</p>
 */
public abstract class OnContentAdLoadedListenerStub extends zzek implements OnContentAdLoadedListener {
    public OnContentAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    }

    /**
     * A null binder gives null. The lookup uses the same descriptor string that the constructor
     * passes to super, so a listener created in this process is returned as itself rather than
     * wrapped.
     */
    public static OnContentAdLoadedListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
        if (queryLocalInterface instanceof OnContentAdLoadedListener) {
            return (OnContentAdLoadedListener) queryLocalInterface;
        }
        return new OnContentAdLoadedListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Transaction code 1 is the only one handled. Returning false reports any other code as
        // not handled and leaves the reply untouched.
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        NativeContentAd nativeContentAd;
        // A null ad binder becomes a null ad instead of being rejected, so onContentAdLoaded must
        // accept null.
        if (binder == null) {
            nativeContentAd = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeContentAd");
            nativeContentAd = queryLocalInterface instanceof NativeContentAd ? (NativeContentAd) queryLocalInterface : new NativeContentAdProxy(binder);
        }
        onContentAdLoaded(nativeContentAd);
        reply.writeNoException();
        return true;
    }
}
