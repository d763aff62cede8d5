package com.mobile.security.antivirus.applock.wifi;

/**
 * Host of a content view; told which placement's content was clicked.
 */
public interface CardContext2 extends ContentHost {
    void onContentClick(String placementName);

    @Override
    default void onContentClicked(String placementName) {
        onContentClick(placementName);
    }
}
