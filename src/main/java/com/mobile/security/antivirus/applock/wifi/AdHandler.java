/*
 * Wraps Android message handling so failures get reported. dispatchMessage reports any throwable
 * through zzakk with the application context and then rethrows it, while handleMessage catches
 * ordinary exceptions, passes them to the ad state's zza with a tag, and swallows them.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.internal.ads.zzakk;

@Keep
public final class AdHandler extends Handler {
    public AdHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Throwable throwable) {
            AdServices.adUtils();
            zzakk.zza(AdServices.adState().getApplicationContext(), throwable);
            throw throwable;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
        } catch (Exception e) {
            AdServices.adState().zza(e, "AdMobHandler.handleMessage");
        }
    }
}
