/*
 * Receives the binder call reporting that a publisher ad view has loaded and passes the view and a
 * wrapped object to onPublisherAdViewLoaded. asInterface gives the local listener or an
 * OnPublisherAdViewLoadedListenerProxy. Unlike the other listener stubs, it leaves the conversion
 * of both incoming binders to AdViewHandleStub.asInterface and
 * ObjectWrapper.ObjectWrapperStub.asInterface.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzek;

/**
 * <p>The abstract stub class for a {@link OnPublisherAdViewLoadedListener} that receives
 * notifications when a publisher ad view has been loaded.</p>
 */
public abstract class OnPublisherAdViewLoadedListenerStub extends zzek implements OnPublisherAdViewLoadedListener {
    /**
     * The constructor is protected, so only subclasses create instances.
     */
    protected OnPublisherAdViewLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    public static OnPublisherAdViewLoadedListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
        if (queryLocalInterface instanceof OnPublisherAdViewLoadedListener) {
            return (OnPublisherAdViewLoadedListener) queryLocalInterface;
        }
        return new OnPublisherAdViewLoadedListenerProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // The ad view binder is read first and the wrapped object second, matching the order in
        // which the caller wrote them into the parcel.
        onPublisherAdViewLoaded(AdViewHandleStub.asInterface(data.readStrongBinder()), ObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
    }
}
