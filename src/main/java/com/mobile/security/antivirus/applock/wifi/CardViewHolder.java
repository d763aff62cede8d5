package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of the standard done-page card: icon, title, description and an action text on a
 * rounded button background. Cards name the same views differently, so each view has its aliases.
 */
public class CardViewHolder extends DoneCardViewHolder {
    public CardView cardView;
    public ImageView icon;
    public ImageView iconView;
    public TextView title;
    public TextView titleView;
    public TextView description;
    public TextView descriptionView;
    public TextView summaryView;
    public TextView action;
    public TextView actionButton;
    public TextView actionView;
    public TextView highlightView;
    public View background;
    public View backgroundView;
    public View buttonView;

    public CardViewHolder(View itemView) {
        super(itemView);
        cardView = (CardView) itemView.findViewById(R.id.card_view);
        icon = iconView = (ImageView) itemView.findViewById(R.id.card_icon);
        title = titleView = (TextView) itemView.findViewById(R.id.card_title);
        description = descriptionView = summaryView = (TextView) itemView.findViewById(R.id.card_description);
        action = actionButton = actionView = highlightView = (TextView) itemView.findViewById(R.id.card_action);
        background = backgroundView = buttonView = itemView.findViewById(R.id.card_action_background);
    }

    /** The layout id doubles as the view type. */
    public static int getViewType() {
        return R.layout.h_done_card;
    }

    public static int viewType() {
        return getViewType();
    }

    public static int getLayoutRes() {
        return getViewType();
    }

    public static View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.h_done_card, null);
    }

    public static View inflateItemView(Context context) {
        return createView(context);
    }
}
