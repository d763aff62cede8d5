/*
 * A loader that reports through an AdLoadListener, exposes its eCPM and can be cancelled.
 */
package com.mobile.security.antivirus.applock.wifi;

public interface AdLoader2 {
	
   void setListener(AdLoadListener listener);
   double getEcpm();
   void cancel();

}
