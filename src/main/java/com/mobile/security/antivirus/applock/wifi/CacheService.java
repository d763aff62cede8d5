/*
 * Binder interface with one call, which sends a zzhl request and returns a zzhi and may throw
 * RemoteException.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzhi;
import com.google.android.gms.internal.ads.zzhl;

public interface CacheService extends IInterface {

    public zzhi sendRequest(zzhl cacheRequest) throws RemoteException;
}
