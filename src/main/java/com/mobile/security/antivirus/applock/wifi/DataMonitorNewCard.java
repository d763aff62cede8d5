/*
 * Compact variant of the data monitor card: it binds plain, untinted texts and an icon into a
 * DataMonitorCompactHolder and gives the holder a fixed accent color. Tapping the card or its
 * action stamps the origin on the host activity's intent, opens the main data monitor screen if a
 * monthly plan exists or the guide if not, and logs the click. A view event is logged on the first
 * bind of each instance, and the card is offered only below Android O while no plan is saved.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.datamonitor.DataMonitorGuideActivity;
import com.bridazo.test.module.datamonitor.DataMonitorMainActivity;

public class DataMonitorNewCard implements CardContent {

    private CharSequence title;
    private CharSequence description;
    private CharSequence actionText;
    private boolean viewLogged;

    public DataMonitorNewCard() {
        title = HSApplication.c().getString(R.string.lf);
        description = HSApplication.c().getString(R.string.le);
        actionText = HSApplication.c().getString(R.string.ld);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public int getType() {
        // Must agree with createViewHolder, which builds a DataMonitorCompactHolder, so that
        // recycled holders of this type pass bindViewHolder's instanceof check.
        return DataMonitorCompactHolder.getViewType();
    }

    public DataMonitorCompactHolder createDataViewHolder(Context context, CardContext cardContext, ViewGroup parent) {
        return new DataMonitorCompactHolder(DataMonitorCompactHolder.createView(context));
    }

    @Override
    public void bindViewHolder(final Context context, CardContext cardContext, CardHolder holder, int position) {
        // Other holder types are ignored, leaving the row unbound.
        if (holder instanceof DataMonitorCompactHolder) {
            DataMonitorCompactHolder dataMonitorCardHolder = (DataMonitorCompactHolder) holder;
            dataMonitorCardHolder.icon.setImageResource(R.drawable.e4);
            dataMonitorCardHolder.title.setText(title);
            dataMonitorCardHolder.description.setText(description);
            dataMonitorCardHolder.action.setText(actionText);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context instanceof HSAppCompatActivity) {
                        HSAppCompatActivity activity = (HSAppCompatActivity) context;
                        Intent intent = activity.getIntent();
                        if (intent != null) {
                            intent.putExtra("EXTRA_ORIGIN_NAME", "CardList");
                        }
                    }
                    // Evaluated on each click; DataPlanPrefs.hasPlan uses the same test, so
                    // isEnabled and this branch agree.
                    if (DataPlanPrefs.getMonthlyPlan() > 0) {
                        Intent intent = new Intent(context, DataMonitorMainActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, DataMonitorGuideActivity.class);
                        context.startActivity(intent);
                    }

                    Analytics.logEvent("DoneCards_Clicked", new String[]{"CardName", getName()});
                }
            };
            dataMonitorCardHolder.cardView.setOnClickListener(onClickListener);
            dataMonitorCardHolder.action.setOnClickListener(onClickListener);

            // The accent is a fixed ARGB constant rather than a theme or resource color.
            final int ACCENT_COLOR = 0xff009688;
            dataMonitorCardHolder.setAccentColor(ACCENT_COLOR);

            // Once per instance; rebinding the same card does not log again.
            if (!viewLogged) {
                viewLogged = true;
                Analytics.logEvent("DonePage_Card_Viewed", new String[]{"CardName", getName()});
            }
        }
    }

    @Override
    public CardHolder createViewHolder(final Context context, CardContext cardContext, ViewGroup parent) {
        return createDataViewHolder(context, cardContext, parent);
    }

    @Override
    public String getName() {
        return "DataMonitor";
    }

    @Override
    public boolean isEnabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !DataPlanPrefs.hasPlan();
    }
}
