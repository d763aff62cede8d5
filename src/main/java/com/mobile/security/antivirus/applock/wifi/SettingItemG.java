package com.mobile.security.antivirus.applock.wifi;

public class SettingItemG extends HiddenSettingItem {
}
