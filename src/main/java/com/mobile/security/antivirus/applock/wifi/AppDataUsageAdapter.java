/*
 * Feeds a ListView-style list with one row per HSAppMobileUsageInfo, showing an icon, a label, a
 * formatted size and a progress bar scaled against a shared total. setData replaces the backing
 * list and the total together and notifies observers, and getView reads both for every row. Rows
 * reuse inflated views through a ViewHolder kept in the view's tag, so findViewById runs only when
 * a row is first created.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ihs.device.monitor.usage.HSAppMobileUsageInfo;

import java.util.ArrayList;
import java.util.List;

public class AppDataUsageAdapter extends BaseAdapter {

    /**
     * setData copies the caller's items into this list, so later changes to the caller's list are
     * not seen until setData is called again.
     */
    private final List<HSAppMobileUsageInfo> usageItems = new ArrayList<>();

    /**
     * Denominator for every row's progress bar; only setData changes it.
     */
    private long totalBytes;
    private final LayoutInflater inflater;
    private final Context context;

    public AppDataUsageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public HSAppMobileUsageInfo getUsageInfo(int position) {
        return usageItems.get(position);
    }

    public void setData(List<HSAppMobileUsageInfo> itemList, long total) {
        usageItems.clear();
        usageItems.addAll(itemList);
        totalBytes = total;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return usageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getUsageInfo(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row already carries its holder in the tag; a new row is inflated, and its
        // four child views are looked up once and cached.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.d3, null);
            viewHolder = new ViewHolder();
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.t1);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.t4);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.t2);
            viewHolder.sizeView = (TextView) convertView.findViewById(R.id.t3);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The item's a() flag picks both the icon source here and the label below: when it is set,
        // a fixed string resource replaces the name resolved from b().
        if (usageItems.get(position).a()) {
            ImageLoader.with(context).load("").dontAnimate().into(viewHolder.iconView);
        } else {
            ImageLoader.with(context)
                    .load(usageItems.get(position).b())
                    .dontAnimate()
                    .into(viewHolder.iconView);
        }
        viewHolder.nameView.setText(
                usageItems.get(position).a()
                ? context.getString(R.string.ek)
                : AppNameResolver.getInstance().getAppName(usageItems.get(position).b()));
        viewHolder.sizeView.setText(Formatter.formatFileSize(context, usageItems.get(position).d()));
        viewHolder.packageName = usageItems.get(position).b();
        if (!usageItems.isEmpty()) {
            // Progress is d() times the bar's maximum divided by the total, computed in long
            // before the int cast; a total of zero or less is treated as 1 so the division cannot
            // fail. Example: d() 250, maximum 100 and total 1000 give 25.
            viewHolder.progressBar.setProgress((int) (usageItems.get(position).d() * viewHolder.progressBar.getMax() /
                    (totalBytes <= 0 ? 1 : totalBytes)));
        }

        return convertView;
    }

    class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView sizeView;
        ProgressBar progressBar;
        String packageName;

        private ViewHolder() {
        }
    }
}
