/*
 * Defines a Binder contract for querying module versions and loading modules across processes. The
 * stub side unpacks incoming parcels and calls the abstract methods, and the proxy side packs
 * arguments and sends them to a remote binder. Both sides must agree on transaction codes (1 is
 * getModuleVersion, 2 is loadModule, 3 is getModuleVersionWithUpgrade) and on the order in which
 * each argument is written and read. asInterface hands back either the in-process object or a new
 * proxy, so callers use one interface either way.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzb;
import com.google.android.gms.internal.stable.zzc;

/** Binder interface for the IDynamiteLoader service. */
public interface DynamiteLoader extends IInterface {

  /** Returns the version reported for the given module. */
  int getModuleVersion(ObjectWrapper context, String moduleId) throws RemoteException;

  /** Returns the version reported for the given module, passing the given flag along. */
  int getModuleVersionWithUpgrade(ObjectWrapper context, String moduleId, boolean shouldUpdate)
      throws RemoteException;

  /**
   * Loads and returns a remote module.
   *
   * @param context Context with which to obtain the remote context.
   * @param moduleId Module ID to load.
   * @param moduleVersion Module version requested.
   * @return The wrapped module.
   * @throws RemoteException on IPC error.
   */
  ObjectWrapper loadModule(ObjectWrapper context, String moduleId, int moduleVersion)
      throws RemoteException;

  /** Local-only implementation of the IDynamiteLoader interface. */
  public abstract class DynamiteLoaderStub extends zzb implements DynamiteLoader {

    /** Converts a remote binder object to a local interface. */
    public static DynamiteLoader asInterface(IBinder binder) {
      // A null binder yields null rather than a proxy, so callers must check for null.
      if (binder == null) {
        return null;
      }

      // queryLocalInterface finds an object only when an implementation in this process registered
      // under this exact descriptor; that object is returned directly and no IPC takes place.
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamite.IDynamiteLoader");
      if (iInterface instanceof DynamiteLoader) {
        return (DynamiteLoader) iInterface;
      }

      // Any other binder is treated as remote and wrapped in a proxy that marshals each call.
      return new DynamiteLoaderProxy(binder);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      // Each case reads its arguments in exactly the order the matching proxy method writes them;
      // changing the order on one side alone corrupts the call.
      switch (code) {
        case (1):
          {
            ObjectWrapper wrappedContext = ObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
            String moduleId = data.readString();
            int version = getModuleVersion(wrappedContext, moduleId);
            // The no-exception header goes before the result, as the standard Parcel.readException
            // pairing on the reading side expects.
            reply.writeNoException();
            reply.writeInt(version);
            return true;
          }
        case (2):
          {
            ObjectWrapper wrappedContext = ObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
            String moduleId = data.readString();
            int version = data.readInt();
            ObjectWrapper result = loadModule(wrappedContext, moduleId, version);
            reply.writeNoException();
            // The proxy reads this result back with readStrongBinder and converts it through
            // ObjectWrapperStub.asInterface.
            zzc.zza(reply, result);
            return true;
          }
        case (3):
          {
            ObjectWrapper wrappedContext = ObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
            String moduleId = data.readString();
            // The flag is read with the zzc.zza helper, which mirrors the proxy's zzc.zza(data,
            // shouldUpdate) call that writes it after the module id.
            boolean shouldUpdate = zzc.zza(data);
            int version = getModuleVersionWithUpgrade(wrappedContext, moduleId, shouldUpdate);
            reply.writeNoException();
            reply.writeInt(version);
            return true;
          }
        default:
          // Unknown codes return false, so the transaction is reported as unhandled.
          return false;
      }
    }

    /**
     * This descriptor must equal the string queried in asInterface, or local lookups miss and fall
     * back to a proxy.
     */
    protected DynamiteLoaderStub() {
      super("com.google.android.gms.dynamite.IDynamiteLoader");
    }

    /** Proxy for a remote IDynamiteLoader instance in another process. */
    public static class DynamiteLoaderProxy extends zza implements DynamiteLoader {

      DynamiteLoaderProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamite.IDynamiteLoader");
      }

      @Override
      public int getModuleVersion(ObjectWrapper context, String moduleId) throws RemoteException {
        // The parcel carries the interface token, then the wrapped context, then the module id,
        // which matches the read order of case 1.
        Parcel data = obtainAndWriteInterfaceToken();
        zzc.zza(data, context);
        data.writeString(moduleId);
        Parcel reply = transactAndReadException(1, data);
        int result = reply.readInt();
        // The reply is recycled only after the int has been copied out of it.
        reply.recycle();
        return result;
      }

      @Override
      public int getModuleVersionWithUpgrade(
          ObjectWrapper context, String moduleId, boolean shouldUpdate) throws RemoteException{
        Parcel data = obtainAndWriteInterfaceToken();
        zzc.zza(data, context);
        data.writeString(moduleId);
        // The flag is written last because case 3 reads it after the string.
        zzc.zza(data, shouldUpdate);
        // Code 3 is the upgrade variant; code 2 belongs to loadModule.
        Parcel reply = transactAndReadException(3, data);
        int result = reply.readInt();
        reply.recycle();
        return result;
      }

      @Override
      public ObjectWrapper loadModule(ObjectWrapper context, String moduleId, int moduleVersion)
          throws RemoteException{
        Parcel data = obtainAndWriteInterfaceToken();
        zzc.zza(data, context);
        data.writeString(moduleId);
        // The version comes after the module id, matching the readString then readInt order in
        // case 2.
        data.writeInt(moduleVersion);
        Parcel reply = transactAndReadException(2, data);
        // asInterface turns the returned binder into a local wrapper or a proxy, and a null binder
        // into null.
        ObjectWrapper result = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
      }
    }
  }
}
