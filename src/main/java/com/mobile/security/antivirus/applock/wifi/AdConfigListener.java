/*
 * Callback interface that receives a zzaej configuration object once it is ready.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzaej;

public interface AdConfigListener {
    void onConfigReady(zzaej config);
}
