package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

/**
 * A content that a placement may show. check answers asynchronously whether it may be shown now;
 * createContent builds it. Rules that only serve some placements keep the other defaults, which
 * answer "not available".
 */
public interface ContentRule extends PlacementModule {
    default void check(ContentRequestManager.ContentRequestCallback callback) {
        callback.onResult(false);
    }

    default ContentItem createContent(String tag) {
        return null;
    }

    /**
     * The content for the uninstall (residual junk) placement.
     */
    default ResidualJunkContent createContent() {
        return null;
    }

    /**
     * Shows what the rule has for the moment the screen turns off; most rules have nothing.
     */
    default void onScreenOff(Context context) {
    }
}
