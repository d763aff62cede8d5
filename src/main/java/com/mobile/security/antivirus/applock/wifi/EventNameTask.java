/*
 * Runnable that readies the owner's service and calls logEventForPackage with the event and name
 * string; unlike EventLogTask, it skips prepareEvent and takes no appInfo.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.measurement.internal.zzad;

final class EventNameTask implements Runnable {
    private final TaskOwner owner;
    private final zzad event;
    private final String name;

    EventNameTask(TaskOwner owner, zzad event, String name) {
        this.owner = owner;
        this.event = event;
        this.name = name;
    }

    @Override
    public final void run() {
        this.owner.service.ensureReady();
        this.owner.service.logEventForPackage(this.event, this.name);
    }
}
