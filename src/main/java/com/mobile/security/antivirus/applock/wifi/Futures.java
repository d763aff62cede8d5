/*
 * Wraps a value in a ListenableFuture that is already done, for callers that expect a future but
 * have the result at hand.
 */
package com.mobile.security.antivirus.applock.wifi;

import java.util.concurrent.TimeUnit;

/**
 * Futures that are complete from the start, so get() returns the value without waiting.
 */
public final class Futures {

    public static <V> ListenableFuture<V> completed(final V value) {
        return new ListenableFuture<V>() {
            @Override
            public boolean cancel(boolean mayInterruptIfRunning) {
                // There is nothing to cancel: cancel always fails and isCancelled stays false.
                return false;
            }

            @Override
            public boolean isCancelled() {
                return false;
            }

            @Override
            public boolean isDone() {
                return true;
            }

            @Override
            public V get() {
                return value;
            }

            @Override
            public V get(long timeout, TimeUnit unit) {
                return value;
            }
        };
    }
}
