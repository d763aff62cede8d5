package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Null-object card: shouldShow() is false, its name and holder are null, and binding does nothing.
 * It must be filtered out before a holder is requested.
 */
public class EmptyCard implements CardContent {

    @Override
    public int getViewType() {
        return 0;
    }

    public GameBoostViewHolder createHolder(Context context, CardContext host, ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindViewHolder(final Context context, CardContext host, CardHolder holder, int level) {

    }

    @Override
    public void release() {

    }

    @Override
    public CardHolder onCreateViewHolder(Context context, CardContext host, ViewGroup viewGroup) {
        return createHolder(context, host, viewGroup);
    }

    @Override
    public String getCardName() {
        return null;
    }

    @Override
    public boolean shouldShow() {
        return false;
    }
}
