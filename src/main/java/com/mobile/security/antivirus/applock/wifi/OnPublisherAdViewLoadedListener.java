package com.mobile.security.antivirus.applock.wifi;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * <p>Listens for the status of a publisher ad view being loaded</p>
 */
public interface OnPublisherAdViewLoadedListener extends IInterface {
    /**
     * Called when a {@link AdViewHandle} is loaded.
     *
     * @param adView  The loaded {@link AdViewHandle}.
     * @param wrappedObject An {@link ObjectWrapper} passed along with the ad view.
     */
    void onPublisherAdViewLoaded(AdViewHandle adView, ObjectWrapper wrappedObject)
            throws RemoteException;
}
