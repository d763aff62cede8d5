/*
 * Bridges CardContent's generic holder calls to DoneCard's typed ones by casting the card context
 * to a DoneCardHost, so a DoneCard only works where the context passed in also implements
 * DoneCardHost.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A CardContent whose holder methods take a DoneCardHost and a DoneCardViewHolder.
 */
public interface DoneCard extends CardContent {
    DoneCardViewHolder onCreateViewHolder(Context context, DoneCardHost host, ViewGroup parent);

    void onBindViewHolder(Context context, DoneCardHost host, DoneCardViewHolder holder, int position);

    @Override
    default CardHolder createViewHolder(Context context, CardContext cardContext, ViewGroup parent) {
        return onCreateViewHolder(context, (DoneCardHost) cardContext, parent);
    }

    @Override
    default void bindViewHolder(Context context, CardContext cardContext, CardHolder holder, int position) {
        // A holder of any other type is skipped without binding.
        if (holder instanceof DoneCardViewHolder) {
            onBindViewHolder(context, (DoneCardHost) cardContext, (DoneCardViewHolder) holder, position);
        }
    }
}
