/*
 * Callable that readies the owner's service and returns its store's queryStoredEntries result for
 * appInfo.a, origin and name; it mirrors StoreTask, which passes a packageName string in place of
 * the value read from appInfo.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.measurement.internal.zzh;

import java.util.concurrent.Callable;

final class AppScopedStoreTask implements Callable {
    private final TaskOwner owner;
    private final zzh appInfo;
    private final String origin;
    private final String name;

    AppScopedStoreTask(TaskOwner owner, zzh appInfo, String origin, String name) {
        this.owner = owner;
        this.appInfo = appInfo;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.service.ensureReady();
        return this.owner.service.getStore().queryStoredEntries(this.appInfo.a, this.origin, this.name);
    }
}
