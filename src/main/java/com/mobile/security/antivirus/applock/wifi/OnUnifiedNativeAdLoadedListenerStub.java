/*
 * Receives the binder call reporting that a unified native ad has loaded and passes the ad to
 * onUnifiedNativeAdLoaded, which a subclass implements. asInterface returns the local listener
 * when the binder lives in this process and an OnUnifiedNativeAdLoadedListenerProxy otherwise.
 * dispatchTransaction resolves the ad binder in the same way, falling back to
 * UnifiedNativeAdProxy.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzek;

/**
 * <p>The abstract stub class for a {@link OnUnifiedNativeAdLoadedListener} that receives
 * notifications when a unified native ad has been loaded.</p>
 */
public abstract class OnUnifiedNativeAdLoadedListenerStub extends zzek implements OnUnifiedNativeAdLoadedListener {
    public OnUnifiedNativeAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
    }

    /**
     * Null in gives null out. queryLocalInterface returns an object only for a binder registered
     * in this process under this descriptor.
     */
    public static OnUnifiedNativeAdLoadedListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnUnifiedNativeAdLoadedListener");
        if (queryLocalInterface instanceof OnUnifiedNativeAdLoadedListener) {
            return (OnUnifiedNativeAdLoadedListener) queryLocalInterface;
        }
        return new OnUnifiedNativeAdLoadedListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only transaction code 1 is handled. Any other code returns false and nothing is read or
        // written.
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        UnifiedNativeAd unifiedNativeAd;
        // A missing ad binder reaches the callback as a null ad.
        if (binder == null) {
            unifiedNativeAd = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
            unifiedNativeAd = queryLocalInterface instanceof UnifiedNativeAd ? (UnifiedNativeAd) queryLocalInterface : new UnifiedNativeAdProxy(binder);
        }
        onUnifiedNativeAdLoaded(unifiedNativeAd);
        reply.writeNoException();
        return true;
    }
}
