/*
 * Client for a bound cache service. The superclass receives the looper, the callbacks and the id
 * 123. The two string overrides supply the interface descriptor and the action used to start the
 * service. createServiceInterface turns the returned binder into a CacheService, and getService
 * casts the superclass's remote service to that type.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

@AdsComponent
public final class CacheServiceClient extends BaseGmsClient {

    public CacheServiceClient(Context context, Looper looper, BaseGmsClient.ConnectionCallbacks connectionCallbacks, BaseGmsClient.ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 123, connectionCallbacks, connectionFailedListener, null);

    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.ads.internal.cache.ICacheService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.ads.service.CACHE";
    }

    @Override
    protected final IInterface createServiceInterface(IBinder binder) {
        IInterface cacheService;
        // A null binder yields null. An in-process binder returns its local object from
        // queryLocalInterface, which is used directly; otherwise a CacheServiceProxy wraps the
        // binder so calls cross the process boundary.
        if (binder == null) {
            cacheService = null;
        } else {
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.cache.ICacheService");

            if (queryLocalInterface instanceof CacheService) {
                cacheService = queryLocalInterface;
            } else {
                cacheService = new CacheServiceProxy(binder);
            }
        }


        return cacheService;
    }

    /**
     * The cast holds because createServiceInterface returns only a CacheService or null.
     */
    public final CacheService getService() throws DeadObjectException {
        return (CacheService) super.getRemoteService();
    }
}
