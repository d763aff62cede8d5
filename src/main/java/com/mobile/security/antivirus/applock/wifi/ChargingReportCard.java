/*
 * Contract for a card that builds its view, reports whether it is available, and releases itself.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.view.View;

public interface ChargingReportCard extends CardBase {
    View createView(CardContext2 context);

    boolean isAvailable();

    void release();
}
