/*
 * A HiddenSettingItem subtype that adds no members of its own.
 */
package com.mobile.security.antivirus.applock.wifi;

public class AppOpenSettingItem extends HiddenSettingItem {
}
