package com.mobile.security.antivirus.applock.wifi;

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
}
