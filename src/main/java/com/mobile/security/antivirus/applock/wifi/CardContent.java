package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A done-page card. Implementers use one of two name sets (getType/getViewType,
 * createViewHolder/onCreateViewHolder, bindViewHolder/onBindViewHolder, getName/getCardName,
 * isEnabled/shouldShow, onDismiss/release); each pair delegates to its partner, so overriding one
 * member of each pair is enough.
 */
public interface CardContent {
    default int getType() {
        return getViewType();
    }

    default int getViewType() {
        return getType();
    }

    default CardHolder createViewHolder(Context context, CardContext cardContext, ViewGroup parent) {
        return onCreateViewHolder(context, cardContext, parent);
    }

    default CardHolder onCreateViewHolder(Context context, CardContext cardContext, ViewGroup parent) {
        return createViewHolder(context, cardContext, parent);
    }

    default void bindViewHolder(Context context, CardContext cardContext, CardHolder holder, int position) {
        onBindViewHolder(context, cardContext, holder, position);
    }

    default void onBindViewHolder(Context context, CardContext cardContext, CardHolder holder, int position) {
        bindViewHolder(context, cardContext, holder, position);
    }

    default String getName() {
        return getCardName();
    }

    default String getCardName() {
        return getName();
    }

    default boolean isEnabled() {
        return shouldShow();
    }

    default boolean shouldShow() {
        return isEnabled();
    }

    /** Called when the card leaves the page. */
    default void onDismiss() {
        release();
    }

    default void release() {
    }
}
