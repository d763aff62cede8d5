/*
 * Card contract: createView builds its view from a CardContext2, and refresh updates it.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.view.View;

public interface SecurityCard extends CardBase {
    void refresh();
    View createView(CardContext2 context);
}
