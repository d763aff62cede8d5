/*
 * Builds and binds the settings-list row that turns the app-uninstall alert on or off, reading its
 * state from SettingProvider and writing it back on each tap.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridazo.test.module.setting.SettingProvider;

/**
 * Settings row with a switch for the app-uninstall alert. When that alert is off,
 * ResidualJunkModule.check reports false without scanning.
 */
public class AppUninstallSettingItemFactory implements SettingCardProvider {
    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public int getViewType() {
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
        // Only SettingSwitchHolder instances are bound; any other holder is ignored.
        if (vh instanceof SettingSwitchHolder) {
            final SettingSwitchHolder holder = (SettingSwitchHolder) vh;
            holder.titleText.setText(context.getResources().getString(R.string.aeg));
            holder.summaryText.setText(context.getResources().getString(R.string.adf));
            // The switch state is read again from the stored setting on every bind, so a reused
            // holder does not keep another row's value.
            holder.switchButton.setChecked(SettingProvider.isAppUninstallAlertEnabled(context));

            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap anywhere on the row toggles the switch first and then stores the
                    // toggled value, so the shown and stored states stay equal.
                    holder.switchButton.setChecked(!holder.switchButton.isChecked());
                    SettingProvider.setAppUninstallAlertEnabled(context, holder.switchButton.isChecked());

                    // The analytics event is logged only when the alert goes from on to off.
                    if (!holder.switchButton.isChecked()) {
                        Analytics.logEvent("App_Uninstalled_Setting_Closed");
                    }
                }
            });
        }
    }

    @Override
    public void onRecycled() {

    }
}
