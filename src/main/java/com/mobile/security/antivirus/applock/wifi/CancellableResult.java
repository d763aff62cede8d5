package com.mobile.security.antivirus.applock.wifi;

@Keep
public interface CancellableResult<T> {
    /**
     * Cancels activity being performed.
     */
    void cancel();

    /**
     * Pairs with cancel(), which stops the work that produces this value.
     */
    T zznt();
}
