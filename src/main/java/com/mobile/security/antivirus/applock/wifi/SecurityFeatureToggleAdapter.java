/*
 * Settings row with a switch for real-time protection. Each bind sets the title, reads the stored
 * state into the switch and attaches a click handler. The handler flips the switch and writes the
 * new state through SecurityProvider. The row is always visible. View holders are created through
 * onCreateViewHolder and share SettingSwitchHolder's view type.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridazo.test.module.security.SecurityProvider;

public class SecurityFeatureToggleAdapter implements SettingCardProvider {
    public SettingSwitchHolder createViewHolder(final Context context, SettingCardContext cardContext, ViewGroup parent) {
        return new SettingSwitchHolder(SettingSwitchHolder.createView(context));
    }

    @Override
    public void bindViewHolder(final Context context, SettingCardContext cardContext, RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SettingSwitchHolder) {
            final SettingSwitchHolder holder = (SettingSwitchHolder) viewHolder;
            holder.titleText.setText(context.getResources().getString(R.string.pk));
            // The switch is read from stored state on every bind, so a recycled holder shows the
            // current value and not the one from its last row.
            holder.switchButton.setChecked(SecurityProvider.isRealTimeProtectionEnabled(context));
            // Alpha is reset to fully opaque on each bind, so a reused holder doesn't keep a
            // different alpha.
            holder.itemView.setAlpha(1f);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The switch is flipped first, and its new checked state is what gets stored,
                    // so the view and the saved setting stay in step.
                    holder.switchButton.setChecked(!holder.switchButton.isChecked());
                    SecurityProvider.setFeatureEnabled(context, holder.switchButton.isChecked());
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
        return SettingSwitchHolder.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return createViewHolder(context, cardContext, parent);
    }

    @Override
    public void onRecycled() {

    }
}
