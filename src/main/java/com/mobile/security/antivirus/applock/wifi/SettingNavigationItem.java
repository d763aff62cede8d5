/*
 * A row that is always visible and uses the plain SettingCardHolder layout. On each bind it sets
 * the title, blanks the summary and makes a tap start the target activity from the binding
 * context.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A settings row that opens another settings screen, titled as that screen.
 */
public class SettingNavigationItem implements SettingCardProvider {

    private final int titleRes;
    private final Class<? extends Activity> target;

    public SettingNavigationItem(int titleRes, Class<? extends Activity> target) {
        this.titleRes = titleRes;
        this.target = target;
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
        // createView inflates without a parent, so the parent argument is not used.
        return new SettingCardHolder(SettingCardHolder.createView(context));
    }

    @Override
    public void bindViewHolder(final Context context, SettingCardContext cardContext, RecyclerView.ViewHolder holder, int position) {
        SettingCardHolder row = (SettingCardHolder) holder;
        row.titleView.setText(titleRes);
        // Clears the summary because holders of this view type are shared with other rows that may
        // have set text on it.
        row.summaryView.setText("");
        row.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the screen from the bind context with no extra flags; from a context that
                // is not an activity, Android requires FLAG_ACTIVITY_NEW_TASK.
                context.startActivity(new Intent(context, target));
            }
        });
    }
}
