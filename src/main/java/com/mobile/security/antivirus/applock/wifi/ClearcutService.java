/*
 * Binder contract for a logging service whose calls configure it, log bytes or int arrays, and
 * flush; each call can throw RemoteException.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IInterface;
import android.os.RemoteException;

public interface ClearcutService extends IInterface {

    public void flushLogs() throws RemoteException;

    public void setSourceId(int sourceId) throws RemoteException;

    public void initialize(ObjectWrapper context, String token) throws RemoteException;

    /**
     * Three-argument form of initialize, which ClearcutProxy sends under a transaction code of its
     * own.
     */
    public void initialize(ObjectWrapper context, String str1, String str2) throws RemoteException;

    public void logBytes(byte[] bytes) throws RemoteException;

    public void logIntArray(int[] ints) throws RemoteException;

    public void setEventCode(int eventCode) throws RemoteException;
}
