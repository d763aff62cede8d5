package com.mobile.security.antivirus.applock.wifi;

/**
 * A loaded native ad. No ad network is built in, so loaders never hand one out.
 */
public abstract class NativeAd {

    public abstract void destroy();
}
