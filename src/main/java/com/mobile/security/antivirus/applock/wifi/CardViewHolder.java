package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of the standard done-page card: icon, title, description and an action text on a
 * rounded button background.
 */
public class CardViewHolder extends DoneCardViewHolder {
    public CardView cardView;
    public ImageView icon;
    public TextView titleView;
    public TextView descriptionView;
    public TextView action;
    public View backgroundView;

    public CardViewHolder(View itemView) {
        super(itemView);
        cardView = (CardView) itemView.findViewById(R.id.card_view);
        icon = (ImageView) itemView.findViewById(R.id.card_icon);
        titleView = (TextView) itemView.findViewById(R.id.card_title);
        descriptionView = (TextView) itemView.findViewById(R.id.card_description);
        action = (TextView) itemView.findViewById(R.id.card_action);
        backgroundView = itemView.findViewById(R.id.card_action_background);
    }

    /** The layout id doubles as the view type. */
    public static int getViewType() {
        return R.layout.h_done_card;
    }

    public static View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.h_done_card, null);
    }
}
