/*
 * Certificate data whose bytes come from computeBytes on demand and are held only weakly, so they
 * are computed again after garbage collection clears them.
 */
package com.mobile.security.antivirus.applock.wifi;

import java.lang.ref.WeakReference;

abstract class WeakCachedBytes extends Certificates.CertData {
  
    private static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);

    private WeakReference<byte[]> cachedBytes = EMPTY_REF;

    WeakCachedBytes(byte[] bytes) {
        super(bytes);
    }

    @Override
    final byte[] getBytes() {
        byte[] bytes;
        // The lock makes the check and the refill atomic, so concurrent callers share one
        // computation per cache miss.
        synchronized (this) {
            bytes = cachedBytes.get();
            if (bytes == null) {
                bytes = computeBytes();
                cachedBytes = new WeakReference<>(bytes);
            }
        }
        return bytes;
    }

    protected abstract byte[] computeBytes();
}
