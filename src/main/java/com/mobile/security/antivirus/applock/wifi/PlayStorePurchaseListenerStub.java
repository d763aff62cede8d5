/*
 * Binder stub base for the IPlayStorePurchaseListener descriptor, whose asInterface maps a binder
 * to a listener. A null binder gives null, a same-process object is returned directly, and any
 * other binder is wrapped in a PlayStorePurchaseListenerProxy.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzek;

public final class PlayStorePurchaseListenerStub extends zzek implements PlayStorePurchaseListener {

    public static PlayStorePurchaseListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IPlayStorePurchaseListener");
        if (queryLocalInterface instanceof PlayStorePurchaseListener) {
            return (PlayStorePurchaseListener) queryLocalInterface;
        }
        return new PlayStorePurchaseListenerProxy(iBinder);
    }

    protected PlayStorePurchaseListenerStub() {
        super(null);
    }
}
