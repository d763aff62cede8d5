package com.mobile.security.antivirus.applock.wifi;

import android.view.View;

/**
 * View holder of a DoneCard.
 */
public class DoneCardViewHolder extends CardHolder {
    public DoneCardViewHolder(View itemView) {
        super(itemView);
    }
}
