/*
 * A HiddenSettingItem with no members; all its behavior is inherited.
 */
package com.mobile.security.antivirus.applock.wifi;

public class CleanupItemC extends HiddenSettingItem {
}
