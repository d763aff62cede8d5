/*
 * A setting item that adds nothing to HiddenSettingItem; all behaviour comes from it.
 */
package com.mobile.security.antivirus.applock.wifi;

public class PrivacySettingItem extends HiddenSettingItem {
}
