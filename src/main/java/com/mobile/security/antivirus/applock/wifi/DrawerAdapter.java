/*
 * Feeds a ListView the side bar rows: entries are inflated with icon, title and their new and
 * badge marks, dividers come from their own layout, and the two kinds are kept apart by view type
 * so recycled views never cross over.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the main screen's side bar: feature entries (icon, title, "new" mark or badge dot)
 * and dividers.
 */
public class DrawerAdapter extends BaseAdapter {

    /** A side bar row; one made without arguments is a divider. */
    public static class SideBarItem {
        public final int iconRes;
        public final String title;
        public final int featureId;
        public boolean isNew;
        public boolean hasBadge;

        public SideBarItem() {
            this(0, null, 0, false, false);
        }

        public SideBarItem(int iconRes, String title, int featureId, boolean isNew, boolean hasBadge) {
            this.iconRes = iconRes;
            this.title = title;
            this.featureId = featureId;
            this.isNew = isNew;
            this.hasBadge = hasBadge;
        }

        /**
         * A null title alone decides it; an item given an icon but no title still renders as a
         * divider.
         */
        boolean isDivider() {
            return title == null;
        }
    }

    private final Context context;
    private List<SideBarItem> items;

    public DrawerAdapter(Context context, List<SideBarItem> items) {
        this.context = context;
        // Shallow copy: adding to or removing from the caller's list later does not change the
        // rows, but changes to the isNew and hasBadge flags of shared items do show on the next
        // redraw.
        this.items = new ArrayList<>(items);
    }

    public void setItems(List<SideBarItem> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SideBarItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns: 0 for entries, 1 for dividers.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isDivider() ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Dividers are neither clickable nor selectable.
        return !items.get(position).isDivider();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SideBarItem item = items.get(position);
        if (item.isDivider()) {
            // Recycling by view type means a convertView here is already a divider view, so it is
            // returned untouched.
            return convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.c_drawer_divider, parent, false);
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.c_drawer_item, parent, false);
        ((ImageView) view.findViewById(R.id.drawer_item_icon)).setImageResource(item.iconRes);
        ((TextView) view.findViewById(R.id.drawer_item_title)).setText(item.title);
        // Both marks are set on every call, since a recycled row may still carry the previous
        // entry's visibility.
        view.findViewById(R.id.drawer_item_new).setVisibility(item.isNew ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.drawer_item_badge).setVisibility(item.hasBadge ? View.VISIBLE : View.GONE);
        return view;
    }
}
