/*
 * Runnable that readies the owner's service, then passes appInfo to removeAppInfo; it returns
 * nothing, so callers get no result from it.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.measurement.internal.zzh;

final class AppInfoRemoveTask implements Runnable {
    private final TaskOwner owner;
    private final zzh appInfo;

    AppInfoRemoveTask(TaskOwner owner, zzh appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        this.owner.service.ensureReady();
        this.owner.service.removeAppInfo(this.appInfo);
    }
}
