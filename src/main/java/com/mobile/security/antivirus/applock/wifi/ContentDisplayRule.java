package com.mobile.security.antivirus.applock.wifi;

import com.bridazo.test.module.security.SecurityProvider;
import com.ihs.app.framework.HSApplication;
import com.ihs.device.clean.security.HSSecurityInfo;

/**
 * The first install listener ("AppSecurityInspection"): while real-time protection and the app install
 * alert are both on, the app's SecurityScanner rates the new app; otherwise it is passed on unrated.
 * A risky one is taken, so the listeners after it (the safe-app report among them) never get it,
 * and is kept as a threat the way an app scan keeps one, which the home screen's security state and
 * the scan result list show.
 */
public class ContentDisplayRule implements PlacementListener {

    @Override
    public String getName() {
        return "AppSecurityInspection";
    }

    @Override
    public void check(String packageName, PlacementCallback callback) {
        if (!ClipboardUtils.isAvailable()) {
            callback.onResult(false);
            return;
        }
        HSSecurityInfo info = SecurityScanner.scanPackage(packageName);
        if (info == null || info.getDangerLevel() == 0) {
            callback.onResult(false);
            return;
        }
        ClipboardUtils.updateStatusTime(System.currentTimeMillis());
        SecurityProvider.addThreatPackage(HSApplication.c(), packageName);
        callback.onResult(true);
    }
}
