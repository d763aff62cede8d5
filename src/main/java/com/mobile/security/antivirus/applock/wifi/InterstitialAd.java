package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.os.RemoteException;

/**
 * A loaded full-screen ad. No ad network is built in, so loaders never hand one out; this type
 * only carries the contract that screens code against.
 */
public abstract class InterstitialAd {

    public interface Listener {
        void onAdDisplayed();

        void onAdClicked();

        void onAdDisplayFailed(AdError2 error);

        void onAdClosed();
    }

    public interface AdListener {
        void onAdLoaded();

        void onAdError(AdError2 error);

        void onAdClicked();

        void onAdClosed();
    }

    public interface InterstitialAdListener {
        void onAdDisplayed();

        void onAdDisplayFailed(InterstitialAdError error);

        void onAdClicked();

        void onAdClosed();
    }

    public abstract void setListener(Listener listener) throws RemoteException;

    public abstract void setListener(InterstitialAdListener listener) throws RemoteException;

    public abstract void setAdListener(AdListener listener) throws RemoteException;

    public abstract void show() throws RemoteException;

    public abstract void show(Activity activity, InterstitialAnimation.Type animation) throws RemoteException;

    public abstract void release();

    public abstract void destroy();
}
