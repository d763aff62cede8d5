package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One row of the settings list. Implementers use different names for the same role
 * (isVisible/isEnabled, getViewType/getLayoutResId, onCreateViewHolder/createRecyclerViewHolder,
 * bindViewHolder/onBindViewHolder); each pair delegates to its partner, so one of each is enough.
 */
public interface SettingCardProvider {
    default boolean isVisible() {
        return isEnabled();
    }

    default boolean isEnabled() {
        return isVisible();
    }

    default int getViewType() {
        return getLayoutResId();
    }

    default int getLayoutResId() {
        return getViewType();
    }

    default RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return createRecyclerViewHolder(context, cardContext, parent);
    }

    default RecyclerView.ViewHolder createRecyclerViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return onCreateViewHolder(context, cardContext, parent);
    }

    default void bindViewHolder(Context context, SettingCardContext cardContext, RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(context, cardContext, holder, position);
    }

    default void onBindViewHolder(Context context, SettingCardContext cardContext, RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(context, cardContext, holder, position);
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
