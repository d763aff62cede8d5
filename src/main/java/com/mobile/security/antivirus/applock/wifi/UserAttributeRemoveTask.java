/*
 * Runnable that readies the owner's service and calls removeUserAttribute with the attribute and
 * appInfo; it pairs with UserAttributeSetTask, which passes the same two values to
 * setUserAttribute.
 */
package com.mobile.security.antivirus.applock.wifi;

import com.google.android.gms.measurement.internal.zzfh;
import com.google.android.gms.measurement.internal.zzh;

final class UserAttributeRemoveTask implements Runnable {
    private final TaskOwner owner;
    private final zzfh attribute;
    private final zzh appInfo;

    UserAttributeRemoveTask(TaskOwner owner, zzfh attribute, zzh appInfo) {
        this.owner = owner;
        this.attribute = attribute;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        this.owner.service.ensureReady();
        this.owner.service.removeUserAttribute(this.attribute, this.appInfo);
    }
}
