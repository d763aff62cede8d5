/*
 * A setting row that adds nothing to HiddenSettingItem's behaviour.
 */
package com.mobile.security.antivirus.applock.wifi;

public class SecurityGroupItemC extends HiddenSettingItem {
}
