/*
 * Binder interface through which an unconfirmed click on an ad is either reported with a string or
 * cancelled.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IInterface;
import android.os.RemoteException;

public interface UnconfirmedClickListener extends IInterface {

    void cancelUnconfirmedClick() throws RemoteException;

    void notifyUnconfirmedClick(String str) throws RemoteException;
}
