package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One row of the settings list.
 */
public interface SettingCardProvider {
    boolean isVisible();

    int getViewType();

    RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent);

    void bindViewHolder(Context context, SettingCardContext cardContext, RecyclerView.ViewHolder holder, int position);

    /** Called when the settings screen goes away; rows with nothing to release keep this. */
    default void onRecycled() {
    }
}
