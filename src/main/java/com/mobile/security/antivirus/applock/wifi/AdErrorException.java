/*
 * Exception subtype of zzae that can be built either empty or from a zzp response, which is passed
 * straight to the superclass.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzae;
import com.google.android.gms.internal.ads.zzp;

public class AdErrorException extends zzae {
    public AdErrorException() {
    }

    public AdErrorException(zzp response) {
        super(response);
    }
}
