/*
 * A settings placement named SettingA, with all behaviour from EmptyContentPlacement.
 */
package com.mobile.security.antivirus.applock.wifi;

public class SettingRuleA extends EmptyContentPlacement {
    public SettingRuleA() {
        super("SettingA");
    }
}
