/*
 * A NoCardFactory given the name "Data"; nothing else is overridden.
 */
package com.mobile.security.antivirus.applock.wifi;

public class DataCardFactory extends NoCardFactory {
    public DataCardFactory() {
        super("Data");
    }
}
