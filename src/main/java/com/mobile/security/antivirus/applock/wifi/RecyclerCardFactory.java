package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A row of a settings list, shown while shouldShow is true. getViewType must be unique per layout.
 */
public interface RecyclerCardFactory {
    boolean shouldShow();

    int getViewType();

    RecyclerView.ViewHolder onCreateViewHolder(Context context, RecyclerHost host, ViewGroup parent);

    void onBindViewHolder(Context context, RecyclerHost host, RecyclerView.ViewHolder holder, int position);

    void release();
}
