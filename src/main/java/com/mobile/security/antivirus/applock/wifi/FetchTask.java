/*
 * Callable that readies the owner's service and returns its store's queryEntries result for the
 * packageName, origin and name given at construction. ensureReady must finish before the store is
 * reached.
 */
package com.mobile.security.antivirus.applock.wifi;

import java.util.concurrent.Callable;

final class FetchTask implements Callable {
    private final TaskOwner owner;
    private final String packageName;
    private final String origin;
    private final String name;

    FetchTask(TaskOwner owner, String packageName, String origin, String name) {
        this.owner = owner;
        this.packageName = packageName;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() throws Exception {
        this.owner.service.ensureReady();
        return this.owner.service.getStore().queryEntries(this.packageName, this.origin, this.name);
    }
}
