/*
 * Settings row that opens a scan dialog on tap. Each bind sets the title and clears the summary,
 * then attaches a click handler that builds and shows a new SecurityScanDialog. The adapter keeps
 * a reference to the latest dialog, and onRecycled dismisses it so it doesn't outlive the row. The
 * row is always visible and uses SettingCardHolder's view type.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SecurityScanAdapter implements SettingCardProvider {
    private SecurityScanDialog dialog;

    public SettingCardHolder createViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return new SettingCardHolder(SettingCardHolder.createView(context));
    }

    @Override
    public void bindViewHolder(final Context context, final SettingCardContext cardContext, RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SettingCardHolder) {
            SettingCardHolder holder = (SettingCardHolder) viewHolder;
            holder.titleView.setText(context.getResources().getString(R.string.pq));
            // The summary is cleared explicitly so a reused SettingCardHolder doesn't show text
            // left from another row.
            holder.summaryView.setText("");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context must be an Activity for this cast. Each tap builds a new dialog,
                    // and only the latest one is kept for onRecycled.
                    dialog = new SecurityScanDialog((Activity) context);
                    dialog.show();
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
        return SettingCardHolder.getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
        return createViewHolder(context, cardContext, parent);
    }

    @Override
    public void onRecycled() {
        // Dismisses only the most recent dialog and clears the reference so a later recycle
        // doesn't dismiss it again.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
