/*
 * A settings placement named SettingB, with all behaviour from EmptyContentPlacement.
 */
package com.mobile.security.antivirus.applock.wifi;

public class SettingRuleB extends EmptyContentPlacement {
    public SettingRuleB() {
        super("SettingB");
    }
}
