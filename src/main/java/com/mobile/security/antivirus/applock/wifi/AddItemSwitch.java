package com.mobile.security.antivirus.applock.wifi;

public class AddItemSwitch extends HiddenSettingItem {
}
