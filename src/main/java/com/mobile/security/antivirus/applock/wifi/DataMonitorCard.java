/*
 * Supplies a full-size card that promotes the data monitor, binding texts, an icon and a
 * background color into a CardViewHolder. A tap on the card or its action opens the monitor's main
 * screen when DataPlanPrefs holds a monthly plan and its setup guide otherwise, then logs the
 * click; the first bind of each instance also logs a view event. isEnabled offers the card only
 * below Android O while no plan is saved.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.datamonitor.DataMonitorGuideActivity;
import com.bridazo.test.module.datamonitor.DataMonitorMainActivity;

public class DataMonitorCard implements CardContent {

    private CharSequence title;
    private CharSequence description;
    private CharSequence actionText;
    /**
     * Keeps the view event to one per card instance across rebinds.
     */
    private boolean viewLogged;

    public DataMonitorCard() {
        String cpuActionText = HSApplication.c().getString(R.string.ld);
        SpannableString highLightedCpuActionText = new SpannableString(cpuActionText);
        // Tints the entire action text with the theme's primary color.
        highLightedCpuActionText.setSpan(new ForegroundColorSpan(ThemeManager.getPrimaryColor()), 0,
                cpuActionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        title = HSApplication.c().getString(R.string.lf);
        description = HSApplication.c().getString(R.string.le);
        actionText = highLightedCpuActionText;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public int getType() {
        return CardViewHolder.getViewType();
    }

    public CardViewHolder createDataViewHolder(Context context, CardContext cardContext, ViewGroup parent) {
        return new CardViewHolder(CardViewHolder.createView(context));
    }

    @Override
    public void bindViewHolder(final Context context, final CardContext cardContext, CardHolder holder, int position) {
        if (holder instanceof CardViewHolder) {
            CardViewHolder cardViewHolder = (CardViewHolder) holder;
            cardViewHolder.icon.setImageResource(R.drawable.e4);
            cardViewHolder.titleView.setText(title);
            cardViewHolder.descriptionView.setText(description);
            cardViewHolder.action.setText(actionText);
            // The card and the background view's drawable get the same color; the background must
            // be a GradientDrawable, or the next cast throws ClassCastException.
            cardViewHolder.cardView.setCardBackgroundColor(ColorUtils.getColor(context, R.color.kq));
            ((GradientDrawable)cardViewHolder.backgroundView.getBackground())
                    .setColor(ColorUtils.getColor(context, R.color.kq));

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the host is an HSAppCompatActivity, the origin extra is written into
                    // that activity's own intent, not into the intent started below.
                    if (context instanceof HSAppCompatActivity) {
                        HSAppCompatActivity activity = (HSAppCompatActivity) context;
                        Intent intent = activity.getIntent();
                        if (intent != null) {
                            intent.putExtra("EXTRA_ORIGIN_NAME", "CardList");
                        }
                    }

                    // The plan is read at click time, so a plan saved after binding already leads
                    // to the main screen.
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
            // Shared listener: the card body and the action button open the same screen.
            cardViewHolder.cardView.setOnClickListener(onClickListener);
            cardViewHolder.action.setOnClickListener(onClickListener);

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
        // Both conditions are checked on every call, so the card stops being offered as soon as a
        // plan is saved.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !DataPlanPrefs.hasPlan();
    }
}
