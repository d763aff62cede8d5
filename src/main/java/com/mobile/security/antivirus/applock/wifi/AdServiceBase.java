/*
 * Base for zzajx subclasses that ignores the zzake argument and makes onStop do nothing.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzajx;
import com.google.android.gms.internal.ads.zzake;

public abstract class AdServiceBase extends zzajx {
	private AdServiceBase() {
	}

	protected AdServiceBase(zzake parent) {
		this();
	}

	@Override
	public final void onStop() {
	}
}
