/*
 * Placeholder card that does nothing: it is never enabled, binds nothing, reports type 0 and a
 * null name, and createViewHolder returns null. Callers must check isEnabled and skip it before
 * asking for a holder or using its name.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.view.ViewGroup;

public class EmptyCpuCoolerCard implements CardContent {

    @Override
    public void onDismiss() {

    }

    @Override
    public int getType() {
        return 0;
    }

    public DataMonitorCompactHolder createEmptyViewHolder(Context context, CardContext cardContext, ViewGroup parent) {
        return null;
    }

    @Override
    public void bindViewHolder(final Context context, CardContext cardContext, CardHolder holder, int position) {
    }

    @Override
    public CardHolder createViewHolder(final Context context, CardContext cardContext, ViewGroup parent) {
        return createEmptyViewHolder(context, cardContext, parent);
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
