package com.mobile.security.antivirus.applock.wifi;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * View holder of a done-page card.
 */
public class CardHolder extends RecyclerView.ViewHolder {
    public CardHolder(View itemView) {
        super(itemView);
    }
}
