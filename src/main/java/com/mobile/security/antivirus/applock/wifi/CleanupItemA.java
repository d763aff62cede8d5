package com.mobile.security.antivirus.applock.wifi;

public class CleanupItemA extends HiddenSettingItem {
}
