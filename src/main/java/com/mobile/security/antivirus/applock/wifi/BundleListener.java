/*
 * Callback contract that receives a Bundle through zzd.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.os.Bundle;

public interface BundleListener {
	void zzd(Bundle bundle);
}
