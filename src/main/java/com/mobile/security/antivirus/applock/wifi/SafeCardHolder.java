/*
 * Looks up the four child views of a safe card once, when the holder is made, so binding code can
 * set them without searching the view tree again.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of a safe card (layout oy): icon, green indicator, title and description.
 */
public class SafeCardHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public View indicatorView;
    public TextView titleView;
    public TextView descriptionView;

    public SafeCardHolder(View itemView) {
        super(itemView);
        // The casts fail with ClassCastException if the layout puts another view type under these
        // ids.
        iconView = (ImageView) itemView.findViewById(R.id.issue_icon);
        indicatorView = itemView.findViewById(R.id.issue_indicator);
        titleView = (TextView) itemView.findViewById(R.id.issue_title);
        descriptionView = (TextView) itemView.findViewById(R.id.issue_description);
    }
}
