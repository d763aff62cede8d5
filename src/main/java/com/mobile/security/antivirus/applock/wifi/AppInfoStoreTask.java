/*
 * Runnable that readies the owner's service, then hands appInfo to storeAppInfo; like the remove
 * task, it returns nothing.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.measurement.internal.zzh;

final class AppInfoStoreTask implements Runnable {
    private final TaskOwner owner;
    private final zzh appInfo;

    AppInfoStoreTask(TaskOwner owner, zzh appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        this.owner.service.ensureReady();
        this.owner.service.storeAppInfo(this.appInfo);
    }
}
