/*
 * Holds the views of the compact done-page card, looked up once by id in the constructor. The
 * layout resource id serves both as its view type and as the layout it inflates, so an adapter can
 * tell this card apart from others.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of the compact done-page card, whose action takes an accent colour.
 */
public class DataMonitorCompactHolder extends CardHolder {
    public CardView cardView;
    public ImageView icon;
    public TextView title;
    public TextView description;
    public TextView action;

    public DataMonitorCompactHolder(View itemView) {
        super(itemView);
        cardView = (CardView) itemView.findViewById(R.id.card_view);
        icon = (ImageView) itemView.findViewById(R.id.card_icon);
        title = (TextView) itemView.findViewById(R.id.card_title);
        description = (TextView) itemView.findViewById(R.id.card_description);
        action = (TextView) itemView.findViewById(R.id.card_action);
    }

    /** Colours the action text and the icon. */
    public void setAccentColor(int color) {
        // One colour tints both the text and the icon, so a single call keeps them matching.
        action.setTextColor(color);
        icon.setColorFilter(color);
    }

    public static int getViewType() {
        // Resource ids are unique among layouts, so the id also works as a distinct view type.
        return R.layout.h_done_card_compact;
    }

    public static View createView(Context context) {
        // With a null parent, the root's layout_ attributes are dropped, and the container the
        // caller adds it to decides its size.
        return LayoutInflater.from(context).inflate(R.layout.h_done_card_compact, null);
    }
}
