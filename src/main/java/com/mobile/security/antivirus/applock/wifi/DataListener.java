/*
 * Callback contract that receives a zzfs once it is ready.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzfs;

public interface DataListener {

    public void onDataReady(zzfs data);
}
