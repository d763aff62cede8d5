/*
 * Supplies advertising info and a package signal as futures. getAdvertisingInfo returns an empty
 * zzaoj future at once and, only when zzamu.zzbh accepts the context, hands a zzajf task holding
 * that future to zzaki so it can be filled later. getPackageSignal returns its first argument as
 * an already completed future.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.internal.ads.zzajf;
import com.google.android.gms.internal.ads.zzaki;
import com.google.android.gms.internal.ads.zzamu;
import com.google.android.gms.internal.ads.zzaoj;
import com.google.android.gms.internal.ads.zzkb;

@Keep
public final class AdInfoProviderImpl implements AdInfoProvider {
    @Override
    public final ListenableFuture<AdvertisingIdClient.Info> getAdvertisingInfo(Context context) {
        zzaoj<AdvertisingIdClient.Info> infoFuture = new zzaoj<>();
        zzkb.zzif();
        if (zzamu.zzbh(context)) {
            zzaki.zzb(new zzajf(this, context, infoFuture));
        }
        return infoFuture;
    }

    @Override
    public final ListenableFuture<String> getPackageSignal(String context, PackageInfo packageInfo) {
        return Futures.completed(context);
    }
}
