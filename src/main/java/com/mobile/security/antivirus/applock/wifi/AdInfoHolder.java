/*
 * Final subclass of AdErrorException that adds no state, with an empty constructor and one that
 * passes a zzp to the superclass.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzp;

public final class AdInfoHolder extends AdErrorException {

    public AdInfoHolder() {
    }

    public AdInfoHolder(zzp info) {
        super(info);
    }
}
