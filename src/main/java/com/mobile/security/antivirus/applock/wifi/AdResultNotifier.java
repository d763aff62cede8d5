/*
 * Delivers one load outcome to the registered AdLoadListener on the handler's thread, mirroring it
 * to an optional AdResultListener. setListener must run first, or notifications are dropped
 * because no handler exists.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Handler;

public class AdResultNotifier {
	
	private AdLoadListener listener;
	
	private Handler handler;

	public void notifySuccess(final AdResultListener resultListener, final double ecpm) {
		
		if(handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(listener != null){
						listener.onLoaded(ecpm);
						if (resultListener != null) {
							resultListener.onSuccess(ecpm);
						}
						// Clearing here makes delivery one-shot: any later success or failure is
						// ignored until setListener registers a listener again, and resultListener
						// is never called without one.
						listener = null;
					}
				}
			});
		}
	}

	public void notifyFailure(final AdResultListener resultListener, final AdError2 error) {
		if(handler != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if(listener != null){
						listener.onFailed(error);
						if (resultListener != null) {
							resultListener.onFailure(error);
						}
						listener = null;
					}
				}
			});
		}
	}

	/**
	 * The handler is created on the calling thread's looper on first use.
	 */
	public void setListener(AdLoadListener listener) {
		if(handler == null) {
			handler = new Handler();
		}
		this.listener = listener;
	}
}
