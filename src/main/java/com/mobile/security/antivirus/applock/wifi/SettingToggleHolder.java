package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Holder of a settings row with a title, a longer summary and a check box; the row handles taps.
 */
public class SettingToggleHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView summaryView;
    public CompoundButton toggle;

    public SettingToggleHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.b_setting_toggle_title);
        summaryView = (TextView) itemView.findViewById(R.id.b_setting_toggle_summary);
        toggle = (CompoundButton) itemView.findViewById(R.id.b_setting_toggle_box);
    }

    /** The layout id doubles as the view type. */
    public static int getLayoutRes() {
        return R.layout.b_setting_toggle;
    }

    public static View inflate(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.b_setting_toggle, null);
    }
}
