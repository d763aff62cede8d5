/*
 * Remote master switch for the charging report feature, on by default.
 */
package com.mobile.security.antivirus.applock.wifi;

public class ChargingReportConfig {
    public static boolean isEnabled() {
        return RemoteTopicConfig.getBoolean("topic-1532002936942-461", "switch", true);
    }
}
