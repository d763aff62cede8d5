/*
 * Base for a settings row that flips one stored setting: subclasses supply the title resource and
 * read and write the value through isOn and setOn. The row is always visible and uses the shared
 * switch layout as its view type. On each bind it fills the title, clears the summary, sets the
 * switch from isOn, and makes a tap anywhere on the row flip the switch and store the new state.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A settings row that switches one of the user's settings, titled as that setting, with no summary.
 */
public abstract class SettingSwitchItem implements SettingCardProvider {

    private final int titleRes;

    protected SettingSwitchItem(int titleRes) {
        this.titleRes = titleRes;
    }

    protected abstract boolean isOn(Context context);

    protected abstract void setOn(Context context, boolean on);

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getViewType() {
        return SettingSwitchHolder.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return new SettingSwitchHolder(SettingSwitchHolder.createView(context));
    }

    @Override
    public void bindViewHolder(final Context context, SettingCardContext cardContext, RecyclerView.ViewHolder viewHolder, int position) {
        final SettingSwitchHolder holder = (SettingSwitchHolder) viewHolder;
        holder.titleText.setText(titleRes);
        // Cleared on every bind so no summary text from a holder's earlier row stays visible.
        holder.summaryText.setText(null);
        // Read from storage on every bind, so a recycled holder shows the stored state.
        holder.switchButton.setChecked(isOn(context));
        // A new listener is set on each bind and replaces the one a recycled holder carried, so a
        // tap always acts on this row's setting.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch is flipped first and its new state is then stored: a row showing on
                // becomes off, and setOn receives false.
                holder.switchButton.setChecked(!holder.switchButton.isChecked());
                setOn(context, holder.switchButton.isChecked());
            }
        });
    }
}
