/*
 * Describes a settings-list row that starts AlertSettingActivity when tapped; the row reports
 * itself as not visible.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

// Setting item that opens the alert settings page
public class NavigationItemFactory implements SettingCardProvider {
    @Override
    public boolean isVisible() {
        // Always false, whatever the stored settings are.
        return false;
    }

    @Override
    public int getViewType() {
        // Uses the plain card holder type, not the switch type used by the alert switch rows.
        return SettingCardHolder.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext viewModel, ViewGroup parent) {
        return createViewHolder(context, viewModel, parent);
    }

    public SettingCardHolder createViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return new SettingCardHolder(SettingCardHolder.createView(context));
    }

    @Override
    public void bindViewHolder(final Context context, SettingCardContext cardContext, RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof SettingCardHolder) {
            final SettingCardHolder holder = (SettingCardHolder) vh;
            holder.titleView.setText(context.getResources().getString(R.string.hb));
            // The summary is set to an empty string on each bind, so a reused holder shows no text
            // left from an earlier row.
            holder.summaryView.setText("");

            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity is started from the context passed to bind, which the listener
                    // captures.
                    Intent intent = new Intent(context, AlertSettingActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onRecycled() {

    }
}
