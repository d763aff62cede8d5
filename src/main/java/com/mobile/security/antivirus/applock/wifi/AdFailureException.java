/*
 * Final zzae subtype with no fields or constructors of its own, so it acts only as a distinct
 * exception type.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzae;

public final class AdFailureException extends zzae {
}
