/*
 * Defines a Binder IPC interface with a single no-argument close call. Stub receives incoming
 * transactions and runs close() on the implementing object, while Proxy packs the call into a
 * Parcel on the caller's side. Both sides must agree on DESCRIPTOR and TRANSACTION_close for calls
 * to match.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface MainBackLauncherCloseInterface extends IInterface {

  abstract class Stub extends Binder implements MainBackLauncherCloseInterface {
    private static final String DESCRIPTOR = "com.bridazo.test.main.IMainBackLauncherCloseAidlInterface";

    /**
     * Returns null for a null binder. A same-process binder registered under DESCRIPTOR is
     * returned directly, skipping parceling; any other binder is wrapped in a Proxy.
     */
    public static MainBackLauncherCloseInterface asInterface(IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof MainBackLauncherCloseInterface))) {
        return ((MainBackLauncherCloseInterface) iin);
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // INTERFACE_TRANSACTION answers descriptor queries, and unrecognised codes fall through to
      // Binder's default handling.
      switch (code) {
        case INTERFACE_TRANSACTION: {
          reply.writeString(DESCRIPTOR);
          return true;
        }
        case TRANSACTION_close: {
          // Rejects a parcel whose interface token differs from DESCRIPTOR, which Proxy.close
          // writes first.
          data.enforceInterface(DESCRIPTOR);
          this.close();
          // Lets the caller's readException return normally.
          reply.writeNoException();
          return true;
        }
      }
      return super.onTransact(code, data, reply, flags);
    }

    static class Proxy implements MainBackLauncherCloseInterface {
      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public void close() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          remote.transact(Stub.TRANSACTION_close, data, reply, 0);
          // Rethrows on this side an exception the remote end wrote into the reply.
          reply.readException();
        } finally {
          // Runs even if transact throws, so both obtained parcels are always recycled.
          reply.recycle();
          data.recycle();
        }
      }
    }

    /**
     * Shared by Stub and Proxy so the sent and dispatched codes agree.
     */
    static final int TRANSACTION_close = IBinder.FIRST_CALL_TRANSACTION;
  }

  void close() throws RemoteException;
}
