package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public interface AdInfoProvider {
    /**
     * Asynchronously obtains advertising information.
     *
     * @param context context used to obtain ad info
     * @return a ListenableFuture containing {@link AdvertisingIdClient.Info}
     */
    ListenableFuture<AdvertisingIdClient.Info> getAdvertisingInfo(Context context);

    /**
     * The result is a future, so callers must not assume the signal is ready on return.
     */
    ListenableFuture<String> getPackageSignal(String context, PackageInfo info);
}
