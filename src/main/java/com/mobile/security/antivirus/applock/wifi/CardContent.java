package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A done-page card.
 */
public interface CardContent {
    int getType();

    CardHolder createViewHolder(Context context, CardContext cardContext, ViewGroup parent);

    void bindViewHolder(Context context, CardContext cardContext, CardHolder holder, int position);

    String getName();

    boolean isEnabled();

    /** Called when the card leaves the page. */
    void onDismiss();
}
