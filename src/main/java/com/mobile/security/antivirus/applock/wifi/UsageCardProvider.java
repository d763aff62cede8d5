/*
 * A card provider named Usage, with all behaviour from NoDangerCardProvider.
 */
package com.mobile.security.antivirus.applock.wifi;

public class UsageCardProvider extends NoDangerCardProvider {
    public UsageCardProvider() {
        super("Usage");
    }
}
