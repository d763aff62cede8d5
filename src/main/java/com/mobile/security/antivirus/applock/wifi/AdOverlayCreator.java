/*
 * Binder interface with one remote call that takes an ObjectWrapper and returns an IBinder; a
 * RemoteException signals that the cross-process call failed.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AdOverlayCreator extends IInterface {
    IBinder createAdOverlay(ObjectWrapper objectWrapper) throws RemoteException;
}
