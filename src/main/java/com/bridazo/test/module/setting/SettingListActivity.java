/*
 * Builds a scrolling page of setting rows from a list of sections and keeps those rows in step
 * with each row's own visibility. showSettings inflates the page and creates the adapter, which
 * works out the rows at once. refreshSettings recomputes them, and onDestroy hands every item back
 * through onRecycled. Both refreshSettings and onDestroy use the adapter that only showSettings
 * creates, so a subclass must call showSettings first, as SettingActivity does in onCreate. Rows
 * are either a section's title string id or a SettingCardProvider, and the adapter tells them
 * apart by type.
 */
package com.bridazo.test.module.setting;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridazo.test.UpNavigationActivity;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.RecyclerHost;
import com.mobile.security.antivirus.applock.wifi.SettingCardContext;
import com.mobile.security.antivirus.applock.wifi.SettingCardProvider;
import com.mobile.security.antivirus.applock.wifi.SettingSection;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of setting sections under a toolbar with an up button, each section as a header followed
 * by its visible rows. The rows are released with the page.
 */
public abstract class SettingListActivity extends UpNavigationActivity implements SettingCardContext, RecyclerHost {
    /**
     * Assigned only in showSettings, so it is null until that call.
     */
    private SettingAdapter adapter;

    /**
     * Inflates the page and sets the toolbar title. The adapter then computes its first rows from
     * the sections before the list is attached.
     */
    protected void showSettings(int titleRes, List<SettingSection> sections) {
        setContentView(R.layout.b_activity_setting);
        setUpToolbar(titleRes);

        adapter = new SettingAdapter(this, sections);
        RecyclerView list = (RecyclerView) findViewById(R.id.b_setting_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /** Rebuilds the rows, so rows that appear or hide follow the state. */
    protected void refreshSettings() {
        adapter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and calls onRecycled on every item of every section,
        // including items that were hidden and never bound.
        adapter.release();
    }

    /**
     * Rows are section headers (a title string id) or SettingCardProviders. A provider's view type
     * is its layout id, so rows of the same look share holders.
     */
    private static class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        private final List<SettingSection> sections;
        /**
         * A mix of Integer title resource ids (headers) and SettingCardProvider rows, cleared and
         * refilled by refresh.
         */
        private final List<Object> rows = new ArrayList<>();

        /**
         * The bound on T makes the context a SettingCardContext as well, which the casts in
         * onCreateViewHolder and onBindViewHolder rely on.
         */
        public <T extends Context & SettingCardContext> SettingAdapter(T context, List<SettingSection> sections) {
            this.context = context;
            this.sections = sections;
            refresh();
        }

        /**
         * For each section, keeps the items that report visible at this moment. Example: a section
         * with a shown title, A visible and B hidden, gives rows [title, A]. If both are hidden,
         * the section adds nothing, not even its header.
         */
        public void refresh() {
            rows.clear();
            for (SettingSection section : sections) {
                List<SettingCardProvider> visible = new ArrayList<>();
                for (SettingCardProvider item : section.getItems()) {
                    if (item.isVisible()) {
                        visible.add(item);
                    }
                }
                // A header is added only when the section has at least one visible row and its
                // title is meant to be shown.
                if (!visible.isEmpty() && section.isTitleShown()) {
                    rows.add(section.getTitleRes());
                }
                rows.addAll(visible);
            }
            // The whole list may have changed, so every position is rebound.
            notifyDataSetChanged();
        }

        public void release() {
            for (SettingSection section : sections) {
                for (SettingCardProvider item : section.getItems()) {
                    item.onRecycled();
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            Object row = rows.get(position);
            // Headers all use the header layout id as their view type, while each provider
            // supplies its own.
            return row instanceof Integer ? R.layout.b_setting_section_header : ((SettingCardProvider) row).getViewType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            // For a provider type, the first row whose type matches creates the holder; any other
            // provider with the same type is then bound to that holder.
            if (viewType == R.layout.b_setting_section_header) {
                holder = new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(viewType, parent, false)) {
                };
            } else {
                for (Object row : rows) {
                    if (row instanceof SettingCardProvider && ((SettingCardProvider) row).getViewType() == viewType) {
                        holder = ((SettingCardProvider) row).onCreateViewHolder(context, (SettingCardContext) context, parent);
                        break;
                    }
                }
            }
            // Rows inflated without a parent get no layout params; make them span the list.
            if (holder.itemView.getLayoutParams() == null) {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            // A header's itemView is the inflated header layout, used as a TextView, and the
            // Integer is passed as a string resource id.
            if (row instanceof Integer) {
                ((TextView) holder.itemView).setText((Integer) row);
            } else {
                ((SettingCardProvider) row).bindViewHolder(context, (SettingCardContext) context, holder, position);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
