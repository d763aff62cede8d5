package com.mobile.security.antivirus.applock.wifi;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * <p>Listens for the status of a custom native template ad being loaded</p>
 */
public interface OnCustomTemplateAdLoadedListener extends IInterface {
    /**
     * Called once a custom template ad has loaded; the ad may be null.
     */
    void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) throws RemoteException;
}
