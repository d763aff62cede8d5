package com.mobile.security.antivirus.applock.wifi;

import android.view.View;

/**
 * A promotion shown inside a host screen.
 */
public interface PromotionContent {
    String getPlacementName();

    View createView(ContentHost host);

    void onHidden();

    /** The content was seen; contents that count their views override this. */
    default void impression() {
    }

    void release();
}
