/*
 * Supplies the settings-list row for the app-install alert. It builds a switch row, fills its
 * texts and its current state from SettingProvider, and on a tap flips the switch, saves the new
 * value and logs when the alert is turned off.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridazo.test.module.setting.SettingProvider;

public class AppInstallSettingItemFactory implements SettingCardProvider {
    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getViewType() {
        // Shares its view type with every other SettingSwitchHolder row, so the list can reuse
        // these holders across switch rows.
        return SettingSwitchHolder.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext viewModel, ViewGroup parent) {
        return createViewHolder(context, viewModel, parent);
    }

    public SettingSwitchHolder createViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return new SettingSwitchHolder(SettingSwitchHolder.createView(context));
    }

    @Override
    public void bindViewHolder(final Context context, SettingCardContext cardContext, RecyclerView.ViewHolder vh, int position) {
        // Holders of any other type are left as they are.
        if (vh instanceof SettingSwitchHolder) {
            final SettingSwitchHolder holder = (SettingSwitchHolder) vh;
            holder.titleText.setText(context.getResources().getString(R.string.acy));
            holder.summaryText.setText(context.getResources().getString(R.string.ade));
            holder.switchButton.setChecked(SettingProvider.isAppInstallAlertEnabled(context));

            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The switch is flipped before saving, so the stored value is the one now
                    // shown; e.g. checked true becomes false, false is saved and the closed event
                    // is logged.
                    holder.switchButton.setChecked(!holder.switchButton.isChecked());
                    SettingProvider.setAppInstallAlertEnabled(context, holder.switchButton.isChecked());

                    if (!holder.switchButton.isChecked()) {
                        Analytics.logEvent("App_Install_Setting_Closed");
                    }
                }
            });
        }
    }

    @Override
    public void onRecycled() {

    }


}
