/*
 * Runnable that passes the event through the owner's prepareEvent and then logs the result with
 * appInfo.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.measurement.internal.zzad;
import com.google.android.gms.measurement.internal.zzh;

final class EventLogTask implements Runnable {
    private final TaskOwner owner;
    private final zzad event;
    private final zzh appInfo;

    EventLogTask(TaskOwner owner, zzad event, zzh appInfo) {
        this.owner = owner;
        this.event = event;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        // prepareEvent runs before ensureReady, and the event it returns, not the original field,
        // is what gets logged.
        zzad event = this.owner.prepareEvent(this.event, this.appInfo);
        this.owner.service.ensureReady();
        this.owner.service.logEvent(event, this.appInfo);
    }
}
