/*
 * Holds direct references to the views of one danger card, so a binder can fill them without
 * searching the layout again; the constructor looks each view up once by its id.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of a danger card (layout ox): icon, red indicator, title, tag, description, action button
 * and a "more" button.
 */
public class DangerCardHolder extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public View indicatorView;
    public TextView titleView;
    public TextView tagView;
    public TextView descriptionView;
    public Button actionButton;
    public ImageView moreButton;

    public DangerCardHolder(View itemView) {
        super(itemView);
        // The casts assume the layout's views have these types, and a mismatch throws
        // ClassCastException when the holder is built; a layout lacking one of these ids leaves
        // that field null.
        iconView = (ImageView) itemView.findViewById(R.id.issue_icon);
        indicatorView = itemView.findViewById(R.id.issue_indicator);
        titleView = (TextView) itemView.findViewById(R.id.issue_title);
        tagView = (TextView) itemView.findViewById(R.id.issue_tag);
        descriptionView = (TextView) itemView.findViewById(R.id.issue_description);
        actionButton = (Button) itemView.findViewById(R.id.issue_action);
        moreButton = (ImageView) itemView.findViewById(R.id.issue_more);
    }
}
