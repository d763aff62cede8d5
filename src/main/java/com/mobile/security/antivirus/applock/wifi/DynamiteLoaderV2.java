/*
 * Declares a second Binder contract for loading modules, in the same stub-and-proxy shape as
 * DynamiteLoader but under its own descriptor. Code 1 is loadModuleFromBytes and code 2 is
 * loadModuleWithFallback. These codes are numbered apart from DynamiteLoader's, so a code only has
 * meaning together with its descriptor. The stub unpacks parcels and calls the abstract methods,
 * and the proxy writes arguments in the same order and turns the returned binder back into an
 * ObjectWrapper.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzb;
import com.google.android.gms.internal.stable.zzc;

/** Binder interface for the IDynamiteLoaderV2 service. */
public interface DynamiteLoaderV2 extends IInterface {

  /** Loads a module, passing a second wrapped object along. */
  ObjectWrapper loadModuleWithFallback(ObjectWrapper context, String moduleId, int moduleVersion,
      ObjectWrapper fallbackBytes) throws RemoteException;

  /** Loads a module from the given bytes and returns the wrapped result. */
  ObjectWrapper loadModuleFromBytes(ObjectWrapper context, String loaderClass, byte[] moduleBytes) throws RemoteException;

  /** Local-only implementation of the IDynamiteLoaderV2 interface. */
  public abstract class DynamiteLoaderV2Stub extends zzb implements DynamiteLoaderV2 {

    /** Converts a remote binder object to a local interface. */
    public static DynamiteLoaderV2 asInterface(IBinder binder) {
      // Null in, null out; no proxy is built around a missing binder.
      if (binder == null) {
        return null;
      }

      // An in-process implementation registered under this descriptor is returned as it is,
      // skipping IPC.
      IInterface interfaze = binder.queryLocalInterface("com.google.android.gms.dynamite.IDynamiteLoaderV2");
      if (interfaze instanceof DynamiteLoaderV2) {
        return (DynamiteLoaderV2) interfaze;
      }

      return new DynamiteLoaderV2Proxy(binder);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        // Reads the wrapped context, the loader class name and the byte array in the order the
        // proxy's loadModuleFromBytes writes them.
        case (1):
          {
            ObjectWrapper wrappedContext = ObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
            String loaderClass = data.readString();
            // createByteArray allocates a fresh array from the parcel and returns null when a null
            // array was written.
            byte[] moduleBytes = data.createByteArray();
            ObjectWrapper result = loadModuleFromBytes(wrappedContext, loaderClass, moduleBytes);
            reply.writeNoException();
            zzc.zza(reply, result);
            return true;
          }
        case (2):
          {
            ObjectWrapper wrappedContext = ObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
            String moduleId = data.readString();
            int moduleVersion = data.readInt();
            // The second wrapper is read as its own strong binder after the version int, matching
            // the proxy's write order.
            ObjectWrapper fallbackBytes = ObjectWrapper.ObjectWrapperStub.asInterface(data.readStrongBinder());
            ObjectWrapper result = loadModuleWithFallback(wrappedContext, moduleId, moduleVersion, fallbackBytes);
            reply.writeNoException();
            zzc.zza(reply, result);
            return true;
          }
        default:
          // Unrecognized codes report false, so the transaction is left unhandled.
          return false;
      }
    }

    protected DynamiteLoaderV2Stub() {
      // Must match the string in asInterface for the local lookup to succeed.
      super("com.google.android.gms.dynamite.IDynamiteLoaderV2");
    }

    /** Proxy for a remote IDynamiteLoaderV2 instance in another process. */
    public static class DynamiteLoaderV2Proxy extends zza implements DynamiteLoaderV2 {

      DynamiteLoaderV2Proxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
      }

      @Override
      public ObjectWrapper loadModuleWithFallback(ObjectWrapper context, String moduleId,
          int moduleVersion, ObjectWrapper fallbackBytes) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzc.zza(data, context);
        data.writeString(moduleId);
        data.writeInt(moduleVersion);
        // The second wrapper is written last, after the version.
        zzc.zza(data, fallbackBytes);
        // Here code 2 is the fallback variant, whereas in DynamiteLoader code 2 is loadModule.
        Parcel reply = transactAndReadException(2, data);
        ObjectWrapper result = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
      }

      @Override
      public ObjectWrapper loadModuleFromBytes(ObjectWrapper context, String loaderClass,
          byte[] moduleBytes) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        zzc.zza(data, context);
        data.writeString(loaderClass);
        // writeByteArray writes the length and then the contents, and accepts null, which the
        // stub's createByteArray reads back as null.
        data.writeByteArray(moduleBytes);
        Parcel reply = transactAndReadException(1, data);
        ObjectWrapper result = ObjectWrapper.ObjectWrapperStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
      }
    }
  }
}
