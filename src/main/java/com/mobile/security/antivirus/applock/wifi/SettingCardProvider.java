package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One row of the settings list. Implementers use different names for the same role
 * (isVisible/isEnabled, getViewType/getLayoutResId, onCreateViewHolder/createRecyclerViewHolder,
 * bindViewHolder/onBindViewHolder). The screen calls the first name of each pair, which delegates
 * to the second, so overriding one of each is enough; the second names' own defaults are a hidden,
 * empty row.
 */
public interface SettingCardProvider {
    default boolean isVisible() {
        return isEnabled();
    }

    default boolean isEnabled() {
        return false;
    }

    default int getViewType() {
        return getLayoutResId();
    }

    default int getLayoutResId() {
        return 0;
    }

    default RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return createRecyclerViewHolder(context, cardContext, parent);
    }

    default RecyclerView.ViewHolder createRecyclerViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return null;
    }

    default void bindViewHolder(Context context, SettingCardContext cardContext, RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(context, cardContext, holder, position);
    }

    default void onBindViewHolder(Context context, SettingCardContext cardContext, RecyclerView.ViewHolder holder, int position) {
    }

    /** Called when the settings screen goes away. */
    default void onRecycled() {
        onDestroy();
        onRemoved();
    }

    default void onDestroy() {
    }

    default void onRemoved() {
    }
}
