/*
 * One sticky FlexibleItem row whose count, tab mode and listener are set on the item before
 * ItemAdapter binds it. Every bind reads these fields afresh, so after changing them the caller
 * has the adapter redraw the row, for example through updateItem. Tab taps only report to the
 * listener; switching tabs is left to the caller through setMode and a rebind. Because isSticky is
 * true, ItemAdapter's decoration binds this same item again to draw a pinned copy at the top once
 * the row scrolls away.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Top row of the blocked list: how many notifications are blocked, and the Time / App tabs.
 * It sticks to the top of the list.
 */
public class HeaderItem extends FlexibleItem {

    public interface HeaderListener {
        void onTimeTabClicked();

        void onAppTabClicked();
    }

    private int count;
    /**
     * Any value other than 0 or 1 leaves both tabs in the normal colour.
     */
    private int mode;
    /**
     * May be null; it is read when a tab is tapped, not at bind time, so a listener set after
     * binding still receives taps.
     */
    private HeaderListener listener;

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    /** 0 selects the Time tab, 1 the App tab. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isSticky() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        // ItemAdapter also uses this layout id as the row's view type.
        return R.layout.g_organizer_item_header;
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.g_organizer_header_count)).setText(
                view.getResources().getString(R.string.g_organizer_header_count, count));
        TextView timeTab = (TextView) view.findViewById(R.id.g_organizer_header_tab_time);
        TextView appTab = (TextView) view.findViewById(R.id.g_organizer_header_tab_app);
        int selectedColor = ContextCompat.getColor(view.getContext(), R.color.g_organizer_tab_selected);
        int normalColor = ContextCompat.getColor(view.getContext(), R.color.g_organizer_tab_normal);
        // For example mode 1 gives the Time tab the normal colour and the App tab the selected
        // colour.
        timeTab.setTextColor(mode == 0 ? selectedColor : normalColor);
        appTab.setTextColor(mode == 1 ? selectedColor : normalColor);
        // The click listeners are replaced on each bind, including binds of the pinned copy.
        timeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTimeTabClicked();
                }
            }
        });
        appTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAppTabClicked();
                }
            }
        });
    }
}
