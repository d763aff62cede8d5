/*
 * Callback that receives a zzet payload along with a flag marking a timeout.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzet;

public interface PayloadListener {

    public void onResult(zzet payload, boolean wasTimeout);
}
