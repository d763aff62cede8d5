package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A done-page card. Implementers use one of two name sets (getType/getViewType,
 * createViewHolder/onCreateViewHolder, bindViewHolder/onBindViewHolder, getName/getCardName,
 * isEnabled/shouldShow, onDismiss/release). The done page calls the first name of each pair, which
 * delegates to the second, so overriding one member of each pair is enough; the second names' own
 * defaults are a card that is never shown.
 */
public interface CardContent {
    default int getType() {
        return getViewType();
    }

    default int getViewType() {
        return 0;
    }

    default CardHolder createViewHolder(Context context, CardContext cardContext, ViewGroup parent) {
        return onCreateViewHolder(context, cardContext, parent);
    }

    default CardHolder onCreateViewHolder(Context context, CardContext cardContext, ViewGroup parent) {
        return null;
    }

    default void bindViewHolder(Context context, CardContext cardContext, CardHolder holder, int position) {
        onBindViewHolder(context, cardContext, holder, position);
    }

    default void onBindViewHolder(Context context, CardContext cardContext, CardHolder holder, int position) {
    }

    default String getName() {
        return getCardName();
    }

    default String getCardName() {
        return null;
    }

    default boolean isEnabled() {
        return shouldShow();
    }

    default boolean shouldShow() {
        return false;
    }

    /** Called when the card leaves the page. */
    default void onDismiss() {
        release();
    }

    default void release() {
    }
}
