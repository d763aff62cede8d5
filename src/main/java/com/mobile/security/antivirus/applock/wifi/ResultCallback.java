package com.mobile.security.antivirus.applock.wifi;

/**
 * This is the only abstract method, so a lambda can implement the interface.
 */
public interface ResultCallback<T> {
	/**
	 * Receives a result.
	 *
	 * @param result the result of the callback
	 */
	void onResult(T result);
}
