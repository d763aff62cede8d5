/*
 * Broadcast receiver that, on any intent, calls zzamy.zzsj and then asks AdDebugLogUpdater to
 * refresh ad debug logging for the receiving context; both constructor arguments are ignored.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.internal.ads.zzakk;
import com.google.android.gms.internal.ads.zzakl;
import com.google.android.gms.internal.ads.zzamy;

public final class DebugLogReceiver extends BroadcastReceiver {
    private DebugLogReceiver(zzakk parent) {
    }

    public DebugLogReceiver(zzakk parent, zzakl owner) {
        this(parent);
    }

    @Override
    public final void onReceive(final Context context, Intent intent) {
        zzamy.zzsj();
        AdDebugLogUpdater.updateDebugLogging(context);
    }
}
