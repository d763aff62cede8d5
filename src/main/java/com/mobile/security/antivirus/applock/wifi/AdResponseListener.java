/*
 * Callback that receives a zzaji ad response.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzaji;

public interface AdResponseListener {
    void onAdResponse(zzaji adResponse);
}
