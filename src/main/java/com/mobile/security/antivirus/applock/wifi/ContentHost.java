package com.mobile.security.antivirus.applock.wifi;

/**
 * The screen that shows a PromotionContent; told when the content is clicked.
 */
public interface ContentHost {
    void onContentClicked(String placementName);
}
