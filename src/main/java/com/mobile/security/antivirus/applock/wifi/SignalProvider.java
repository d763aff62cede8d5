/*
 * Contract for producing string signals asynchronously, either in general or for a query.
 */
package com.mobile.security.antivirus.applock.wifi;

public interface SignalProvider {
	ListenableFuture<String> getSignals(String context);

	ListenableFuture<String> getSignalsForUrl(String query);
}
