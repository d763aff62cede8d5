package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Holder of a settings row with a title, a summary and a switch. The switch itself takes no
 * touches: the row decides what a tap does.
 */
public class SettingSwitchHolder extends RecyclerView.ViewHolder {
    public View contentView;
    public TextView titleText;
    public TextView summaryText;
    public CompoundButton switchButton;

    public SettingSwitchHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.b_setting_switch_content);
        titleText = (TextView) itemView.findViewById(R.id.b_setting_switch_title);
        summaryText = (TextView) itemView.findViewById(R.id.b_setting_switch_summary);
        switchButton = (CompoundButton) itemView.findViewById(R.id.b_setting_switch_button);
    }

    /** The layout id doubles as the view type. */
    public static int getViewType() {
        return R.layout.b_setting_switch;
    }

    public static View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.b_setting_switch, null);
    }
}
