package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A settings row with nothing of its own to set, so it is never visible. Should a screen still
 * ask for its view, it gets an empty one.
 */
public class HiddenSettingItem implements SettingCardProvider {

    @Override
    public boolean isVisible() {
        return false;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return new RecyclerView.ViewHolder(new View(context)) {
        };
    }

    @Override
    public void bindViewHolder(Context context, SettingCardContext cardContext, RecyclerView.ViewHolder holder, int position) {
    }
}
