package com.mobile.security.antivirus.applock.wifi;

public class AddItemToggle extends HiddenSettingItem {
}
