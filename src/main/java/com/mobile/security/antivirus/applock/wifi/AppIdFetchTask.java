/*
 * Callable that readies the owner's service and then returns the store's queryAllEntries result
 * for appInfo.a.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.measurement.internal.zzh;

import java.util.concurrent.Callable;

final class AppIdFetchTask implements Callable {
    private final TaskOwner owner;
    private final zzh appInfo;

    AppIdFetchTask(TaskOwner owner, zzh appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final Object call() throws Exception {
        // ensureReady runs before the store is reached, so the query only happens on a prepared
        // service.
        this.owner.service.ensureReady();
        return this.owner.service.getStore().queryAllEntries(this.appInfo.a);
    }
}
