/*
 * Binds each row to an app's label and icon and keeps the ticked packages in one set shared by all
 * rows. A tap on a row toggles that package in the set, and the check box is always redrawn from
 * the set, so rebinding restores the right tick.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A list of apps (icon, label, check box) that the user ticks; a tap on a row toggles it.
 */
public class AppSelectAdapter extends ListRowAdapter<AppSelectAdapter.AppSelectItem> {

    public static class AppSelectItem {
        final String label;
        final String packageName;

        public AppSelectItem(String label, String packageName) {
            this.label = label;
            this.packageName = packageName;
        }
    }

    /**
     * Keyed by package name: no duplicates, and iteration follows the order of ticking.
     */
    private final Set<String> selected = new LinkedHashSet<>();

    public AppSelectAdapter(Context context, List<AppSelectItem> items) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        super(context, new ArrayList<>(items), R.layout.i6_app_select_item);
    }

    /** The ticked apps, in the order they were ticked. */
    public Collection<String> getSelectedPackages() {
        // A copy, so callers cannot change the selection through it.
        return new ArrayList<>(selected);
    }

    @Override
    protected void bind(View view, final AppSelectItem item) {
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.i6_app_select_check);
        ((TextView) view.findViewById(R.id.i6_app_select_label)).setText(item.label);
        ImageLoader.with(context).load(item.packageName).into((ImageView) view.findViewById(R.id.i6_app_select_icon));
        // The tick comes from the set, not the view, so a view bound to another item earlier shows
        // this item's state.
        checkBox.setChecked(selected.contains(item.packageName));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns false when the package was not ticked, so one call either unticks
                // or ticks it.
                if (!selected.remove(item.packageName)) {
                    selected.add(item.packageName);
                }
                checkBox.setChecked(selected.contains(item.packageName));
            }
        });
    }
}
