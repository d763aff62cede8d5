/*
 * Callback that receives the zzajh result produced by an ad renderer.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzajh;

public interface AdRenderCallback {
    void onRenderResult(zzajh result);
}
