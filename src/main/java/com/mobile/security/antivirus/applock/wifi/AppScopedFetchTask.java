/*
 * Callable that readies the owner's service and returns its store's queryEntries result for
 * appInfo.a plus the origin and name given at construction; it runs the same query as FetchTask,
 * keyed from appInfo instead of a packageName string.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.measurement.internal.zzh;

import java.util.concurrent.Callable;

final class AppScopedFetchTask implements Callable {
    private final TaskOwner owner;
    private final zzh appInfo;
    private final String origin;
    private final String name;

    AppScopedFetchTask(TaskOwner owner, zzh appInfo, String origin, String name) {
        this.owner = owner;
        this.appInfo = appInfo;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.service.ensureReady();
        return this.owner.service.getStore().queryEntries(this.appInfo.a, this.origin, this.name);
    }
}
