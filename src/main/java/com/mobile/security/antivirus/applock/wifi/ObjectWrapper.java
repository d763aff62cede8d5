package com.mobile.security.antivirus.applock.wifi;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.stable.zza;
import com.google.android.gms.internal.stable.zzb;

/** Turns objects into {@link IBinder} objects and vice versa. */
public interface ObjectWrapper extends IInterface {

  /** Local-only implementation of the IObjectWrapper interface. */
  class ObjectWrapperStub extends zzb implements ObjectWrapper {

    /**
     * Public constructor. Use the {@link #asInterface(IBinder)} factory method for conversion to the
     * interface.
     */
    public ObjectWrapperStub() {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    /** Converts a remote binder object to a local interface. */
    public static ObjectWrapper asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
      if (iInterface instanceof ObjectWrapper) {
        return (ObjectWrapper) iInterface;
      }
      return new ObjectWrapperProxy(binder);
    }

    /** Proxy for a remote IObjectWrapper instance in another process. */
    public static class ObjectWrapperProxy extends zza implements ObjectWrapper {

      ObjectWrapperProxy(IBinder remote) {
        super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
      }

    }
  }
}
