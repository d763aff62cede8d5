/*
 * Safe card shown in the security issue list once the charging report is on. It inflates its
 * layout, binds a fixed icon, title and description, and logs a click on the whole item.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.bridazo.test.HSAppCompatActivity;

public class ChargingReportSafeCard implements SafeCard {
    @Override
    public int getLayoutResId() {
        return R.layout.oy;
    }

    @Override
    public RecyclerView.ViewHolder createRecyclerViewHolder(HSAppCompatActivity hsAppCompatActivity) {
        return createViewHolder(hsAppCompatActivity);
    }

    public SafeCardHolder createViewHolder(final HSAppCompatActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent view.
        View view = inflater.inflate(getLayoutResId(), null);
        return new SafeCardHolder(view);
    }

    @Override
    public void bindViewHolder(final HSAppCompatActivity activity, RecyclerView.ViewHolder v, int i) {
        // The cast is unchecked, so the holder must come from createViewHolder; any other type
        // throws ClassCastException.
        SafeCardHolder safeCardHolder = (SafeCardHolder) v;

        safeCardHolder.iconView.setImageResource(R.drawable.a5o);
        safeCardHolder.indicatorView.setVisibility(View.VISIBLE);
        safeCardHolder.titleView.setText(R.string.ach);
        safeCardHolder.descriptionView.setText(R.string.acg);

        // A click only logs an analytics event and takes no other action.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("Security_PageIssuesDetail_SafeCards_Clicked", new String[]{"Content", "Charging protection"});
            }
        };
        safeCardHolder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public String getPlacementName() {
        return "ChargingReport";
    }
}
