package com.mobile.security.antivirus.applock.wifi;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * <p>Listen for custom click being reported on custom template ad </p>
 */
public interface OnCustomClickListener extends IInterface {
    /**
     * Reports a click on the given custom template ad, with a string.
     */
    void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String str) throws RemoteException;
}
