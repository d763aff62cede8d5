/*
 * Binder stub base for the IInAppPurchaseListener descriptor, whose asInterface resolves a binder
 * to a listener. A null binder gives null, a same-process implementation is returned as is, and
 * any other binder is wrapped in an InAppPurchaseListenerProxy.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzek;

public final class InAppPurchaseListenerStub extends zzek implements InAppPurchaseListener {

    public static InAppPurchaseListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseListener");
        if (queryLocalInterface instanceof InAppPurchaseListener) {
            return (InAppPurchaseListener) queryLocalInterface;
        }
        return new InAppPurchaseListenerProxy(iBinder);
    }

    protected InAppPurchaseListenerStub() {
        super(null);
    }
}
