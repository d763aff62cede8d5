/*
 * Single-method callback that receives a zzet payload.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzet;

public interface ResultCallback2 {

    public void onResult(zzet payload);
}
