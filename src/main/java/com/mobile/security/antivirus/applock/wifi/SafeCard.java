package com.mobile.security.antivirus.applock.wifi;

import android.support.v7.widget.RecyclerView;

import com.bridazo.test.HSAppCompatActivity;

/**
 * A protection that is on, shown as a card in the safe list.
 */
public interface SafeCard {
    int getLayoutResId();

    RecyclerView.ViewHolder createRecyclerViewHolder(HSAppCompatActivity activity);

    void bindViewHolder(HSAppCompatActivity activity, RecyclerView.ViewHolder holder, int position);

    String getPlacementName();
}
