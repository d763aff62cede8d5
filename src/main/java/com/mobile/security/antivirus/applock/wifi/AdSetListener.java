/*
 * Callback contract that receives a HashSet of zzajj items through zza.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.internal.ads.zzajj;

import java.util.HashSet;

public interface AdSetListener {
	void zza(HashSet<zzajj> set);
}
