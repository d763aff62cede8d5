/*
 * Settings row that opens the ignore-list screen. Each bind sets the title, clears the summary and
 * attaches a click handler that starts SecurityIgnoreListActivity from the bound context. The row
 * is always visible and uses SettingCardHolder's view type. Nothing is held between binds, so
 * onRecycled has no work to do.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridazo.test.module.security.scanresult.SecurityIgnoreListActivity;

public class SecurityIgnoreListAdapter implements SettingCardProvider {

    public SettingCardHolder createViewHolder(final Context context, SettingCardContext cardContext, ViewGroup parent) {
        return new SettingCardHolder(SettingCardHolder.createView(context));
    }


    @Override
    public void bindViewHolder(final Context context, final SettingCardContext cardContext, RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SettingCardHolder) {
            final SettingCardHolder holder = (SettingCardHolder) viewHolder;
            holder.titleView.setText(context.getResources().getString(R.string.hb));
            // The summary is cleared explicitly so that a reused SettingCardHolder doesn't show
            // text left from another row.
            holder.summaryView.setText("");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No FLAG_ACTIVITY_NEW_TASK is added, so the bound context should be an
                    // Activity for startActivity to succeed.
                    Intent intent = new Intent(context, SecurityIgnoreListActivity.class);
                    context.startActivity(intent);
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

    }
}
