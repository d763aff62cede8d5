package com.mobile.security.antivirus.applock.wifi;

public class ContentDisplayRule extends PassingPlacementListener {
    public ContentDisplayRule() {
        super("AppSecurityInspection");
    }
}
