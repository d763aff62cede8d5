/*
 * Client that connects to the ads request service through BaseGmsClient. It supplies the start
 * action and interface descriptor the superclass needs to bind, and turns the bound binder into an
 * AdRequestService. Callers get the service through getService once connected.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

@Keep
public final class AdRequestServiceClient extends BaseGmsClient {
    public AdRequestServiceClient(Context context, Looper looper, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        // The application context is used when one exists, falling back to the given context, so
        // the client does not hold on to a short-lived context.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context, looper, 8, connectionCallbacks, connectionFailedListener, null);
    }

    /**
     * Cast of the superclass's remote service; a DeadObjectException propagates when the remote
     * process has gone away.
     */
    public final AdRequestService getService() throws DeadObjectException {
        return (AdRequestService) super.getRemoteService();
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.START";
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.request.IAdRequestService";
    }

    /**
     * A null binder gives null. An in-process AdRequestService is returned directly, and anything
     * else is wrapped in an AdRequestServiceProxy.
     */
    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.request.IAdRequestService");
        if (queryLocalInterface instanceof AdRequestService) {
            return (AdRequestService) queryLocalInterface;
        }
        return new AdRequestServiceProxy(iBinder);
    }
}
