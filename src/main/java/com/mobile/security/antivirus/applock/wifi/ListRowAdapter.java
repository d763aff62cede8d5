package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Shows a list of items, one row each: the row layout is inflated (or the recycled row reused)
 * and bind fills it. The list is read as it is at each call, so callers may change it and then
 * call notifyDataSetChanged.
 */
public abstract class ListRowAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final List<T> items;
    private final int rowLayout;

    protected ListRowAdapter(Context context, List<T> items, int rowLayout) {
        this.context = context;
        this.items = items;
        this.rowLayout = rowLayout;
    }

    protected abstract void bind(View view, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(rowLayout, parent, false);
        bind(view, items.get(position));
        return view;
    }
}
