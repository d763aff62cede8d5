package com.mobile.security.antivirus.applock.wifi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

/**
 * One row of an ItemAdapter. Its layout resource is also its view type. An item may show sub
 * items right below itself (an expanded group) and may stick to the top of the list (a header).
 */
public abstract class FlexibleItem {
    private boolean swipeable;

    public abstract int getLayoutRes();

    /** A plain holder of the row's layout; items with a holder of their own override this. */
    public RecyclerView.ViewHolder onCreateViewHolder(ItemAdapter adapter, LayoutInflater inflater, ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(getLayoutRes(), parent, false)) {
        };
    }

    public abstract void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads);

    /** The items shown right below this one; none by default. */
    public List<? extends FlexibleItem> getSubItems() {
        return Collections.emptyList();
    }

    /** Whether the row stays drawn at the top while the rows after it scroll by. */
    public boolean isSticky() {
        return false;
    }

    public boolean isSwipeable() {
        return swipeable;
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    /** Rows are never moved by dragging in these lists; false is the only value used. */
    public void setDraggable(boolean draggable) {
    }
}
