/*
 * A NoDangerCardProvider given the name "Cpu"; nothing else is overridden.
 */
package com.mobile.security.antivirus.applock.wifi;

public class CpuCardProvider extends NoDangerCardProvider {
    public CpuCardProvider() {
        super("Cpu");
    }
}
