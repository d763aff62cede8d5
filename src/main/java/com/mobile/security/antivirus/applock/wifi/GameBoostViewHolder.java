package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of the game boost card on the done page, on the done-page card layout: icon, title,
 * description and an action text in the card's accent colour.
 */
public class GameBoostViewHolder extends CardHolder {
    public final CardView cardView;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView descriptionView;
    public final TextView actionButton;

    public GameBoostViewHolder(View itemView) {
        super(itemView);
        cardView = (CardView) itemView.findViewById(R.id.card_view);
        iconView = (ImageView) itemView.findViewById(R.id.card_icon);
        titleView = (TextView) itemView.findViewById(R.id.card_title);
        descriptionView = (TextView) itemView.findViewById(R.id.card_description);
        actionButton = (TextView) itemView.findViewById(R.id.card_action);
    }

    /** A type of its own, so a list never hands this card another card's holder. */
    public static int viewType() {
        return R.id.d_game_boost_card_type;
    }

    public static View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.h_done_card, null);
    }

    public void setAccentColor(int color) {
        actionButton.setTextColor(color);
    }
}
