/*
 * Settings-list card that opens the charging report settings screen, visible only while the remote
 * switch is on. The list asks for the shared setting card view type, creates a holder through
 * createViewHolder, and then binds the title and click handler.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridazo.test.module.setting.ChargingReportSettingActivity;

public class ChargingReportSettingCardProvider implements SettingCardProvider {
    @Override
    public boolean isVisible() {
        return ChargingReportConfig.isEnabled();
    }

    @Override
    public int getViewType() {
        return SettingCardHolder.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext settingCardContext, ViewGroup viewGroup) {
        return createViewHolder(context, settingCardContext, viewGroup);
    }

    public SettingCardHolder createViewHolder(final Context context, SettingCardContext settingCardContext, ViewGroup viewGroup) {
        View v = SettingCardHolder.createView(context);
        return new SettingCardHolder(v);
    }

    @Override
    public void bindViewHolder(final Context context, SettingCardContext settingCardContext, RecyclerView.ViewHolder v, int i) {
        // Holders of other types are left unbound.
        if (v instanceof SettingCardHolder) {
            SettingCardHolder holder = (SettingCardHolder) v;
            holder.titleView.setText(context.getResources().getString(R.string.yx));
            // Clearing the summary keeps a recycled holder from showing leftover text.
            holder.summaryView.setText(null);
            // Only the content view takes clicks, and a click opens the settings activity.
            holder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ChargingReportSettingActivity.class));
                }
            });
        }
    }

    @Override
    public void onRecycled() {
    }
}
