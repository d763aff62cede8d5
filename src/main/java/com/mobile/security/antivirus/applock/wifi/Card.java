package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;

/**
 * A CardContent named with bindHolder, isVisible and onDismissed.
 */
public interface Card extends CardContent {
    void bindHolder(Context context, CardContext cardContext, CardHolder holder, int position);

    boolean isVisible();

    void onDismissed();

    @Override
    default void bindViewHolder(Context context, CardContext cardContext, CardHolder holder, int position) {
        bindHolder(context, cardContext, holder, position);
    }

    @Override
    default boolean isEnabled() {
        return isVisible();
    }

    @Override
    default void onDismiss() {
        onDismissed();
    }
}
