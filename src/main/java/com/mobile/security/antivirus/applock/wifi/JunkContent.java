package com.mobile.security.antivirus.applock.wifi;

/**
 * The junk clean content offered on the lock screen by JunkContentRule.
 */
public class JunkContent extends PlacementContent2 {
    @Override
    protected void onShow() {
        Analytics.logEvent("Content_Viewed", "Placement_Content", "SmartLock_" + getName());
    }

    @Override
    protected void onHide() {
        Logger.debug("RR_CONTENT", "JunkContent hidden");
    }
}
