/*
 * Single-method predicate that decides whether a zzang info object passes a validity check.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzang;

public interface AdInfoValidator {
    boolean isValid(zzang info);
}
