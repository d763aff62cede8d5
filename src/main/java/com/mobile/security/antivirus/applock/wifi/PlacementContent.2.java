package com.mobile.security.antivirus.applock.wifi;

import android.view.View;

/**
 * Returned by PlacementFactory.createContent; createView builds the view for the given parent.
 */
public interface PlacementContent extends CardBase {
    View createView(CardContext2 parent);
    void release();
}
