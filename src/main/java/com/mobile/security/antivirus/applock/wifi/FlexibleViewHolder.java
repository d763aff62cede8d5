package com.mobile.security.antivirus.applock.wifi;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row of an ItemAdapter; it keeps its adapter. (stickyHeader: FlexibleAdapter's flag for header
 * rows; ItemAdapter asks the item instead.)
 */
public class FlexibleViewHolder extends RecyclerView.ViewHolder {
    protected final ItemAdapter adapter;

    public FlexibleViewHolder(View view, ItemAdapter adapter, boolean stickyHeader) {
        super(view);
        this.adapter = adapter;
    }
}
