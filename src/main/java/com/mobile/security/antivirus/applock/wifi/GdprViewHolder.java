package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of the GDPR settings row: a clickable title and summary.
 */
public class GdprViewHolder extends RecyclerView.ViewHolder {
    public View contentView;
    public TextView titleView;
    public TextView summaryView;

    public GdprViewHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.b_gdpr_content);
        titleView = (TextView) itemView.findViewById(R.id.b_gdpr_title);
        summaryView = (TextView) itemView.findViewById(R.id.b_gdpr_summary);
    }

    /** The layout id doubles as the view type. */
    public static int viewType() {
        return R.layout.b_setting_gdpr;
    }

    public static View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.b_setting_gdpr, null);
    }
}
