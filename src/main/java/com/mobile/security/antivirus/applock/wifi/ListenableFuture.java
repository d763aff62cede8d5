package com.mobile.security.antivirus.applock.wifi;

import java.util.concurrent.Future;

/**
 * The future result of an ads SDK call. {@link Futures} makes the completed ones.
 */
public interface ListenableFuture<V> extends Future<V> {
}
