/*
 * NoDangerCardProvider constructed with the string "Privacy"; every behaviour is inherited
 * unchanged.
 */
package com.mobile.security.antivirus.applock.wifi;

public class PrivacyCardProvider extends NoDangerCardProvider {
    public PrivacyCardProvider() {
        super("Privacy");
    }
}
