package com.mobile.security.antivirus.applock.wifi;

public class AddItemNavigation extends HiddenSettingItem {
}
