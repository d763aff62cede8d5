/*
 * Settings row with a title, a summary and a toggle for the security report. Each bind reads the
 * stored state into the toggle and attaches a click handler. The handler flips the toggle and
 * saves the new state through SecurityProvider. The row is always visible. Its view type is
 * SettingToggleHolder's layout resource.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridazo.test.module.security.SecurityProvider;

public class SecurityReportToggleAdapter implements SettingCardProvider {


    public SettingToggleHolder createViewHolder(final Context context, SettingCardContext cardContext, ViewGroup parent) {
        return new SettingToggleHolder(SettingToggleHolder.inflate(context));
    }

    @Override
    public void bindViewHolder(final Context context, final SettingCardContext cardContext, RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SettingToggleHolder) {
            final SettingToggleHolder holder = (SettingToggleHolder) viewHolder;
            holder.titleView.setText(context.getResources().getString(R.string.p2));
            holder.summaryView.setText(context.getString(R.string.p3));

            // The toggle is read from stored state on every bind, so a recycled holder reflects
            // the saved value.
            holder.toggle.setChecked(SecurityProvider.isReportEnabled(context));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle is flipped first, and its new checked state is what gets saved,
                    // so the view and the setting agree.
                    holder.toggle.setChecked(!holder.toggle.isChecked());
                    SecurityProvider.setReportEnabled(context, holder.toggle.isChecked());
                }
            });
        }
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getViewType() {
        return SettingToggleHolder.getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return createViewHolder(context, cardContext, parent);
    }

    @Override
    public void onRecycled() {

    }
}
