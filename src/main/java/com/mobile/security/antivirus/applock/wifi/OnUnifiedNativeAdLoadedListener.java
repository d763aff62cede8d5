/*
 * Binder callback that receives a unified native ad once it has loaded.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnUnifiedNativeAdLoadedListener extends IInterface {
    void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) throws RemoteException;
}
