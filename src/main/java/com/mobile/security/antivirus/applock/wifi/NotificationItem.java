/*
 * Binds one blocked notification into an organizer list row. The app icon and label are looked up
 * through the PackageManager, the post time is shown relative to now, and title and text are
 * copied as they are. The type given at construction changes only the row's start padding. bindApp
 * is static and package-visible, so it works without an item instance.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * A blocked notification row: app icon and name, time, title and text. Type 0 stands in the
 * time-ordered list, type 1 under its app's group (indented). Rows can be swiped away.
 */
public class NotificationItem extends FlexibleItem {

    public final BlockedNotification notification;
    private final int type;

    public NotificationItem(BlockedNotification notification, int type) {
        this.notification = notification;
        this.type = type;
        setSwipeable(true);
    }

    public BlockedNotification getNotification() {
        return notification;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.g_organizer_item_notification;
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        View view = holder.itemView;
        // bindApp fills the icon and app name. The time below is relative to now (for example "5
        // minutes ago") and changes only when the row is bound again.
        bindApp(view, notification.packageName);
        ((TextView) view.findViewById(R.id.g_organizer_item_time)).setText(
                DateUtils.getRelativeTimeSpanString(notification.postTime));
        ((TextView) view.findViewById(R.id.g_organizer_item_title)).setText(notification.title);
        ((TextView) view.findViewById(R.id.g_organizer_item_text)).setText(notification.text);
        int padding = view.getResources().getDimensionPixelSize(R.dimen.g_organizer_item_padding);
        // Type 1 gets four times the start padding: a 12 px dimension gives 48 px at the start and
        // 12 px on the other sides. Any other type value is padded like type 0. Relative padding
        // puts the indent on the right in right-to-left layouts.
        view.setPaddingRelative(type == 1 ? padding * 4 : padding, padding, padding, padding);
    }

    /** Shows the app's icon and name in the row's icon and app-name views. */
    static void bindApp(View row, String packageName) {
        Context context = row.getContext();
        PackageManager pm = context.getPackageManager();
        ImageView icon = (ImageView) row.findViewById(R.id.g_organizer_item_icon);
        TextView name = (TextView) row.findViewById(R.id.g_organizer_item_app);
        try {
            icon.setImageDrawable(pm.getApplicationIcon(packageName));
            name.setText(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageDrawable(null);
            name.setText(packageName);
        }
    }
}
