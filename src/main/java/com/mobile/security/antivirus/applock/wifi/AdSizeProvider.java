/*
 * Supplies width and height, and may rethrow or handle a zzae error passed to it.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzae;

public interface AdSizeProvider {
    int getHeight();

    int getWidth();

    void handleError(zzae error) throws zzae;
}
