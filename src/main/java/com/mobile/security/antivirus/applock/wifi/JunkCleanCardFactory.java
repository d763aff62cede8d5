/*
 * Supplies the junk-clean card for a card list. The constructor builds three colored strings from
 * resources once. bindViewHolder puts them on a CardViewHolder, colors the card and its
 * background, and wires clicks that open either the clean result screen or the junk clean screen.
 * isEnabled hides the card while JunkCleanUtils reports a recent clean, and the first bind logs a
 * viewed event once per instance.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.module.junkclean.CleanResultActivity;
import com.bridazo.test.module.junkclean.JunkCleanActivity;

public class JunkCleanCardFactory implements CardContent {
    private CharSequence subtitleText;
    private CharSequence detailText;
    private CharSequence titleText;
    private boolean viewTracked;

    public JunkCleanCardFactory() {
        String title = HSApplication.c().getString(R.string.mj);
        SpannableString titleSpan = new SpannableString(title);
        // Each span runs from 0 to the string's length, so every character takes the color. This
        // span, colored from R.color.h7, ends up on the action button.
        titleSpan.setSpan(new ForegroundColorSpan(ColorUtils.getColor(HSApplication.c(), R.color.h7)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        String subtitle = HSApplication.c().getString(R.string.ml);
        SpannableString subtitleSpan = new SpannableString(subtitle);
        // The subtitle and the detail get the same fixed ARGB color and are shown in the title and
        // description views.
        subtitleSpan.setSpan(new ForegroundColorSpan(0xDF000000), 0, subtitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        String detail = HSApplication.c().getString(R.string.mk);
        SpannableString detailSpan = new SpannableString(detail);
        detailSpan.setSpan(new ForegroundColorSpan(0xDF000000), 0, detail.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        subtitleText = subtitleSpan;
        detailText = detailSpan;
        titleText = titleSpan;
    }

    @Override
    public int getType() {
        return CardViewHolder.getViewType();
    }

    public CardViewHolder createHolder(Context context, CardContext host, ViewGroup parent) {
        return new CardViewHolder(CardViewHolder.createView(context));
    }

    @Override
    public void bindViewHolder(final Context context, CardContext host, CardHolder holder, int level) {

        // Bind does nothing for holders of other classes.
        if (holder instanceof CardViewHolder) {

            CardViewHolder cardViewHolder = (CardViewHolder) holder;

            cardViewHolder.icon.setImageResource(R.drawable.ec);
            cardViewHolder.titleView.setText(subtitleText);
            cardViewHolder.descriptionView.setText(detailText);
            cardViewHolder.action.setText(titleText);
            cardViewHolder.cardView.setCardBackgroundColor(ColorUtils.getColor(context, R.color.kq));
            ((GradientDrawable) cardViewHolder.backgroundView.getBackground()).setColor(ColorUtils.getColor(context, R.color.kq));
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // The target is chosen at click time, not at bind time. If a clean happened
                    // after the card was bound, the tap opens CleanResultActivity; otherwise it
                    // opens JunkCleanActivity.
                    if (JunkCleanUtils.isRecentlyCleaned()) {
                        intent = new Intent(context, CleanResultActivity.class);
                        // NEW_TASK lets the start work from a non-activity context. SINGLE_TOP
                        // with CLEAR_TOP reuses an existing instance of the target instead of
                        // stacking a new one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EXTRA_ORIGIN_NAME", "CardList");
                        context.startActivity(intent);
                    } else {
                        intent = new Intent(context, JunkCleanActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EXTRA_ORIGIN_NAME", "CardList");
                        context.startActivity(intent);
                    }

                    Analytics.logEvent("DoneCards_Clicked", new String[] { "CardName", getName() });

                }
            };
            cardViewHolder.cardView.setOnClickListener(onClickListener);
            cardViewHolder.action.setOnClickListener(onClickListener);
            // The flag lives in this instance, so rebinding a recycled holder does not log the
            // viewed event again.
            if (!viewTracked) {
                viewTracked = true;
                Analytics.logEvent("DonePage_Card_Viewed", new String[] { "CardName", getName() });
            }
        }
    }

    @Override
    public CardHolder createViewHolder(Context context, CardContext host, ViewGroup parent) {
        return createHolder(context, host, parent);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public String getName() {
        return "JunkClean";
    }

    @Override
    public boolean isEnabled() {
        // Uses the same check as the click handler, so the card is filtered out while a clean is
        // recent.
        return !JunkCleanUtils.isRecentlyCleaned();
    }
}
