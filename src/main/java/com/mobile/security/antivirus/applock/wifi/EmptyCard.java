package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Null-object card: isEnabled() is false, its name and holder are null, and binding does nothing.
 * It must be filtered out before a holder is requested.
 */
public class EmptyCard implements CardContent {

    @Override
    public int getType() {
        return 0;
    }

    public GameBoostViewHolder createHolder(Context context, CardContext host, ViewGroup parent) {
        return null;
    }

    @Override
    public void bindViewHolder(final Context context, CardContext host, CardHolder holder, int level) {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public CardHolder createViewHolder(Context context, CardContext host, ViewGroup viewGroup) {
        return createHolder(context, host, viewGroup);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }
}
