/*
 * A NoCardFactory named "Clean"; all its behavior comes from NoCardFactory.
 */
package com.mobile.security.antivirus.applock.wifi;

public class CleanCardFactory extends NoCardFactory {
    public CleanCardFactory() {
        super("Clean");
    }
}
