/*
 * Binder stub base for the IInAppPurchaseManager descriptor, whose asInterface resolves a binder
 * to a manager. A null binder gives null, a local implementation is returned directly, and any
 * other binder is wrapped in an InAppPurchaseManagerProxy.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.ads.zzek;

public final class InAppPurchaseManagerStub extends zzek implements InAppPurchaseManager {

    public static InAppPurchaseManager asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.purchase.client.IInAppPurchaseManager");
        if (queryLocalInterface instanceof InAppPurchaseManager) {
            return (InAppPurchaseManager) queryLocalInterface;
        }
        return new InAppPurchaseManagerProxy(iBinder);
    }

    protected InAppPurchaseManagerStub() {
        super(null);
    }
}
