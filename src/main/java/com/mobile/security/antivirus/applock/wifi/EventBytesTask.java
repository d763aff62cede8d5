/*
 * Callable that readies the owner's service and returns the byte array encodeEvent builds from the
 * event and name; it is the only task here typed as Callable of byte[] rather than a raw Callable.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.measurement.internal.zzad;

import java.util.concurrent.Callable;

final class EventBytesTask implements Callable<byte[]> {
    private final TaskOwner owner;
    private final zzad event;
    private final String name;

    EventBytesTask(TaskOwner owner, zzad event, String name) {
        this.owner = owner;
        this.event = event;
        this.name = name;
    }

    @Override
    public final byte[] call() throws Exception {
        this.owner.service.ensureReady();
        return this.owner.service.encodeEvent(this.event, this.name);
    }
}
