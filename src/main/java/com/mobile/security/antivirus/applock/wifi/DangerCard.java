package com.mobile.security.antivirus.applock.wifi;

import android.support.v7.widget.RecyclerView;

import com.bridazo.test.HSAppCompatActivity;

/**
 * A security issue shown as a card in the issue list, with an action that fixes it.
 */
public interface DangerCard {
    int getLayoutResId();

    /** Higher comes first. */
    int getPriority();

    RecyclerView.ViewHolder createRecyclerViewHolder(HSAppCompatActivity activity);

    void bindViewHolder(HSAppCompatActivity activity, RecyclerView.ViewHolder holder, int position, CardCallback callback);

    String getPlacementName();

    void onCardDismissed();

    boolean isDismissible();

    /** True while the card is to be shown, that is while its issue is not fixed. */
    boolean isCardVisible(HSAppCompatActivity activity);

    /** Fixes the issue without the card's view, e.g. from a "fix all" button. */
    void onEnableRequested(HSAppCompatActivity activity, CardActionCallback callback);

    void onCardShown(HSAppCompatActivity activity);
}
