/*
 * Offers a settings-style card that opens the GDPR settings screen, and it is shown only while
 * GdprManager reports that GDPR applies to this user. onCreateViewHolder builds a GdprViewHolder,
 * and onBindViewHolder sets its title, clears its summary and wires the click. release has nothing
 * to free.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bridazo.test.module.gdpr.setting.GDPRSettingActivity;

public class GdprCardFactory implements RecyclerCardFactory {
    public GdprViewHolder createHolder(Context context, RecyclerHost host, ViewGroup parent) {
        return new GdprViewHolder(GdprViewHolder.createView(context));
    }

    @Override
    public void onBindViewHolder(final Context context, RecyclerHost host, RecyclerView.ViewHolder holder, int level) {
        // A holder of any other class is left untouched.
        if (holder instanceof GdprViewHolder) {
            GdprViewHolder gdprViewHolder = (GdprViewHolder) holder;
            gdprViewHolder.titleView.setText(context.getResources().getString(R.string.ada));
            // Passing null empties the summary, so a recycled holder shows no leftover text.
            gdprViewHolder.summaryView.setText(null);
            gdprViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, GDPRSettingActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, RecyclerHost host, ViewGroup viewGroup) {
        return createHolder(context, host, viewGroup);
    }

    @Override
    public void release() {

    }

    @Override
    public boolean shouldShow() {
        return GdprManager.isGdprRequired();
    }

    @Override
    public int getViewType() {
        return GdprViewHolder.viewType();
    }

}
