package com.mobile.security.antivirus.applock.wifi;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.setting.SettingProvider;

/**
 * Whether charging is already protected by the smart charging screen.
 */
public class ProtectionStatus {
    public static boolean isProtected() {
        return SettingProvider.isChargingScreenEnabled(HSApplication.c());
    }
}
