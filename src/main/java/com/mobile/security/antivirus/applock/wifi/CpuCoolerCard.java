/*
 * Supplies a card for a card list that promotes CPU cooling: it prepares its texts once, fills a
 * CardViewHolder on bind, and sends a tap on the card or its action to one of two cooler screens.
 * Both the screen that opens and whether isEnabled offers the card at all depend on
 * CpuContentProvider.isCpuCooled(). Clicks, and the first bind of each instance, are reported
 * through Analytics under the card's name.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.cpucooler.CpuContentProvider;
import com.bridazo.test.module.cpucooler.CpuCoolerScanAndCleanActivity;
import com.bridazo.test.module.cpucooler.CpuCoolerThermometerActivity;

public class CpuCoolerCard implements CardContent {

    private CharSequence title;
    private CharSequence description;
    private CharSequence actionText;
    /**
     * Per-instance flag, so rebinding the same card, for example after scrolling, reports the view
     * event only once.
     */
    private boolean viewLogged;

    public CpuCoolerCard() {
        String cpuActionText = HSApplication.c().getString(R.string.la);
        SpannableString highLightedCpuActionText = new SpannableString(cpuActionText);
        // The span covers the whole action string, tinting all of it with the theme's primary
        // color.
        highLightedCpuActionText.setSpan(new ForegroundColorSpan(ThemeManager.getPrimaryColor()), 0,
                cpuActionText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        title = HSApplication.c().getString(R.string.lc);
        description = HSApplication.c().getString(R.string.lb);
        actionText = highLightedCpuActionText;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public int getType() {
        return CardViewHolder.getViewType();
    }

    /**
     * Builds the shared card layout. getType returns CardViewHolder's view type, so a recycled
     * holder may come from another card; bindViewHolder therefore sets the icon, texts and
     * listeners again on every bind.
     */
    public CardViewHolder createCpuViewHolder(Context context, CardContext cardContext, ViewGroup parent) {
        return new CardViewHolder(CardViewHolder.createView(context));
    }

    @Override
    public void bindViewHolder(final Context context, final CardContext cardContext, CardHolder holder, int position) {
        // Holders of any other type are left untouched.
        if (holder instanceof CardViewHolder) {
            CardViewHolder cardViewHolder = (CardViewHolder) holder;
            cardViewHolder.icon.setImageResource(R.drawable.e3);
            cardViewHolder.titleView.setText(title);
            cardViewHolder.descriptionView.setText(description);
            cardViewHolder.action.setText(actionText);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cooled state is read at click time, not when the card is bound.
                    if (CpuContentProvider.isCpuCooled()) {
                        Intent cpuCoolerIntent = new Intent(context, CpuCoolerThermometerActivity.class);

                        // FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-Activity
                        // context; CLEAR_TOP together with SINGLE_TOP reuses an existing instance
                        // of the screen instead of stacking a new one.
                        cpuCoolerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        cpuCoolerIntent.putExtra("EXTRA_ORIGIN_NAME", "CardList");
                        context.startActivity(cpuCoolerIntent);
                    } else {
                        Intent cpuCoolerIntent = new Intent(context, CpuCoolerScanAndCleanActivity.class);
                        cpuCoolerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        cpuCoolerIntent.putExtra("EXTRA_ORIGIN_NAME", "CardList");
                        context.startActivity(cpuCoolerIntent);
                    }
                    Analytics.logEvent("DoneCards_Clicked", new String[]{"CardName", getName()});
                }
            };
            // One listener serves both views, so tapping the card body and tapping the action
            // behave the same way.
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
        return createCpuViewHolder(context, cardContext, parent);
    }

    @Override
    public String getName() {
        return "CpuCooler";
    }

    @Override
    public boolean isEnabled() {
        // The card stops being offered once the CPU is cooled, which is the same state in which a
        // click opens CpuCoolerThermometerActivity.
        return !CpuContentProvider.isCpuCooled();
    }
}
