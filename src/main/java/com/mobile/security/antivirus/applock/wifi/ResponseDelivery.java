/*
 * Contract for passing on a request's response or error, with an overload that also takes a
 * Runnable.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzae;
import com.google.android.gms.internal.ads.zzr;
import com.google.android.gms.internal.ads.zzx;

public interface ResponseDelivery {

  void postResponse(zzr<?> request, zzx<?> response);

  void postResponse(zzr<?> request, zzx<?> response, Runnable runnable);

  void postError(zzr<?> request, zzae error);
}
