/*
 * Keeps one package's notification rows and a flag for whether the group is open. getSubItems
 * exposes the rows only while the flag is on, so the adapter lists them or leaves them out. A
 * click flips the flag, reports the new state to the listener if one is set, then asks the adapter
 * to update this item.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One app's group of blocked notifications. Tapping the row switches it open (its notifications
 * are listed below it) or shut.
 */
public class AppGroupItem extends FlexibleItem {

    public interface AppGroupListener {
        void onSwitchOn(String packageName);

        void onSwitchOff(String packageName);
    }

    private final String packageName;
    private final List<NotificationItem> children = new ArrayList<>();
    /**
     * Starts shut. setSwitchState changes it without telling the listener.
     */
    private boolean switchOn;
    private AppGroupListener listener;

    public AppGroupItem(BlockedNotification notification) {
        packageName = notification.packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setListener(AppGroupListener listener) {
        this.listener = listener;
    }

    public void setSwitchState(boolean on) {
        switchOn = on;
    }

    public void addChild(NotificationItem child) {
        children.add(child);
    }

    public void removeChild(NotificationItem child) {
        children.remove(child);
    }

    public int getCount() {
        return children.size();
    }

    @Override
    public List<? extends FlexibleItem> getSubItems() {
        // While shut, an empty list is returned instead of the children, so the adapter sees no
        // sub-items. While open, the live children list itself is handed out.
        return switchOn ? children : Collections.<NotificationItem>emptyList();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.g_organizer_item_group;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        View view = holder.itemView;
        NotificationItem.bindApp(view, packageName);
        ((TextView) view.findViewById(R.id.g_organizer_group_count)).setText(String.valueOf(children.size()));
        view.findViewById(R.id.g_organizer_group_arrow).setRotation(switchOn ? 180 : 0);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the listener runs, so onSwitchOn and onSwitchOff match the
                // new state. With no listener set, the update below still happens.
                switchOn = !switchOn;
                if (listener != null) {
                    if (switchOn) {
                        listener.onSwitchOn(packageName);
                    } else {
                        listener.onSwitchOff(packageName);
                    }
                }
                // Runs after the flag and listener, so the update sees the new state. The payload
                // is null.
                adapter.updateItem(AppGroupItem.this, null);
            }
        });
    }
}
