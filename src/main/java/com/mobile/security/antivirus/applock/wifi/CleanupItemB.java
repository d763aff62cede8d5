package com.mobile.security.antivirus.applock.wifi;

public class CleanupItemB extends HiddenSettingItem {
}
