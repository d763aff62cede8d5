/*
 * Writes an advertising-id signal into the shared zztq object as a zzei task with its task code
 * fixed at 24. When zzps.zzaf() is true, it reads the id through an AdvertisingIdClient and stores
 * the processed id, the limit-ad-tracking flag and a marker value under the zztq lock. Otherwise
 * it stores the string returned by a reflective call on zztz. zzat skips the superclass path
 * entirely while zzps is not initialized.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.ads.zzba;
import com.google.android.gms.internal.ads.zzcz;
import com.google.android.gms.internal.ads.zzdg;
import com.google.android.gms.internal.ads.zzei;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public final class AdvertisingIdSignalTask extends zzei {

    /**
     * The final int argument is not forwarded; 24 is always passed to the superclass.
     */
    public AdvertisingIdSignalTask(zzcz environment, String str, String str2, zzba signals, int i, int i2) {
        super(environment, str, str2, signals, i, 24);
    }

    @Override
    public final Object call() throws Exception {
        return zzat();
    }

    /**
     * Does nothing when zzps.zzan() returns null or zzdg.zzn yields null; the three fields are
     * written inside one synchronized block, so readers holding the same lock see them change
     * together.
     */
    private final void refreshAdvertisingId() {
        AdvertisingIdClient adClient = zzps.zzan();

        if (adClient != null) {
            try {
                AdvertisingIdClient.Info advertisingIdInfo = adClient.getInfo();
                String id = advertisingIdInfo.getId();
                String gmsCoreAdvertisingId = zzdg.zzn(id);

                if (gmsCoreAdvertisingId != null) {
                    synchronized (zztq) {
                        zztq.zzfi = gmsCoreAdvertisingId;
                        zztq.zzfk = advertisingIdInfo.isLimitAdTrackingEnabled();
                        zztq.zzfj = 5;
                    }
                }
            } catch (IOException e) {
                // The signal is left unchanged when the id cannot be read.
            }
        }
    }

    @Override
    protected final void zzar() throws IllegalAccessException, InvocationTargetException {
        if (zzps.zzaf()) {
            refreshAdvertisingId();
        } else {
            synchronized (zztq) {
                // The reflective call has a null receiver and takes the context as its only
                // argument; a non-String result makes the cast throw ClassCastException.
                zztq.zzfi = (String) zztz.invoke(null, new Object[]{zzps.getContext()});
            }
        }
    }

    @Override
    public final Void zzat() throws Exception {
        // Before zzps is initialized, only the client-based read can run, and the task returns
        // null without calling the superclass.
        if (!zzps.isInitialized()) {
            if (zzps.zzaf()) {
                refreshAdvertisingId();
            }

            return null;
        }

        return super.zzat();
    }
}
