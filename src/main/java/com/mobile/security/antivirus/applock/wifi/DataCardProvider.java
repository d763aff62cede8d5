/*
 * A NoDangerCardProvider given the name "Data", with all other behaviour inherited.
 */
package com.mobile.security.antivirus.applock.wifi;

public class DataCardProvider extends NoDangerCardProvider {
    public DataCardProvider() {
        super("Data");
    }
}
