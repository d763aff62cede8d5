package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of a plain settings row: a clickable content area with a title and a summary.
 */
public class SettingCardHolder extends RecyclerView.ViewHolder {
    public View contentView;
    public TextView titleView;
    public TextView summaryView;

    public SettingCardHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.setting_content);
        titleView = (TextView) itemView.findViewById(R.id.setting_title);
        summaryView = (TextView) itemView.findViewById(R.id.setting_summary);
    }

    /** The layout id doubles as the view type. */
    public static int getViewType() {
        return R.layout.h_setting_card;
    }

    public static View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.h_setting_card, null);
    }
}
