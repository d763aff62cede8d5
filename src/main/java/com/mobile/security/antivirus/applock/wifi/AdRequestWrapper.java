/*
 * Subclass of zzae that adds no behavior; both constructors only pass through to the superclass.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzae;
import com.google.android.gms.internal.ads.zzp;

public final class AdRequestWrapper extends zzae {
  
  public AdRequestWrapper() {}
  
  public AdRequestWrapper(zzp zzp) {
    super(zzp);
  }
}
