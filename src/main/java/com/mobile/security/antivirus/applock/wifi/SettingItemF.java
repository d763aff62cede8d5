package com.mobile.security.antivirus.applock.wifi;

public class SettingItemF extends HiddenSettingItem {
}
