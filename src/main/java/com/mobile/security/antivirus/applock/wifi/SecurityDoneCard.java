/*
 * Builds the done-page card that prompts a security scan. The constructor works out the title, a
 * summary based on the time since the last scan, and a colored action text, once per instance.
 * onCreateViewHolder then makes the holder, and onBindViewHolder fills it, sets its colors and
 * adds a click action that opens MainActivity with the scan extra. The card is offered only while
 * no scan is recorded, and each instance logs its first view once.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.main.MainActivity;
import com.bridazo.test.module.security.SecurityProvider;

public class SecurityDoneCard implements DoneCard {

    private CharSequence title;
    private CharSequence summary;
    private CharSequence highlightedSummary;

    private boolean impressionLogged;

    /**
     * All texts are computed once here, so a card kept across binds keeps the hour count from when
     * it was created.
     */
    public SecurityDoneCard() {
        String summaryStr;
        // A last scan time of 0 is treated as no scan recorded and gets its own summary.
        if (SecurityProvider.getLastScanTime(HSApplication.c()) == 0) {
            summaryStr = HSApplication.c().getString(R.string.md);
        } else {
            int hour = TimeUtils.getHoursSince(SecurityProvider.getLastScanTime(HSApplication.c()));
            // Hours at or below 0 use one string, exactly 1 uses a second, and 2 or more use a
            // third with the count, e.g. 5 hours formats mb with 5.
            if (hour <= 0) {
                summaryStr = HSApplication.c().getString(R.string.mc);
            } else if (hour == 1) {
                summaryStr = HSApplication.c().getString(R.string.ma, hour);
            } else {
                summaryStr = HSApplication.c().getString(R.string.mb, hour);
            }
        }
        String highlighted = HSApplication.c().getString(R.string.m_);
        SpannableString spannableString = new SpannableString(highlighted);
        // The color span covers the whole action string, from 0 to its length.
        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(HSApplication.c(), R.color.h6)), 0, highlighted.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title = HSApplication.c().getString(R.string.me);
        summary = summaryStr;
        highlightedSummary = spannableString;
    }

    @Override
    public int getType() {
        return CardViewHolder.getViewType();
    }

    @Override
    public DoneCardViewHolder onCreateViewHolder(Context context, DoneCardHost cardContext, ViewGroup parent) {
        return createViewHolder(context, cardContext, parent);
    }

    /**
     * Host and parent are ignored; the view comes from CardViewHolder.createView.
     */
    public CardViewHolder createViewHolder(final Context context, DoneCardHost impactedCardsCarrier, ViewGroup
            parent) {
        return new CardViewHolder(CardViewHolder.createView(context));
    }

    @Override
    public void onBindViewHolder(final Context context, DoneCardHost impactedCardsCarrier, DoneCardViewHolder cardViewHolder, int position) {
        // Holders of any other type are left untouched.
        if (!(cardViewHolder instanceof CardViewHolder)) {
            return;
        }

        CardViewHolder doneCardHolder = (CardViewHolder) cardViewHolder;
        doneCardHolder.icon.setImageResource(R.drawable.ea);

        doneCardHolder.titleView.setText(title);
        doneCardHolder.descriptionView.setText(summary);
        doneCardHolder.action.setText(highlightedSummary);
        doneCardHolder.cardView.setCardBackgroundColor(ColorUtils.getColor(context, R.color.kq));
        Drawable drawableButton = doneCardHolder.backgroundView.getBackground();
        // The background view's background must be a GradientDrawable, or this cast throws.
        GradientDrawable shapeDrawable = (GradientDrawable) drawableButton;
        shapeDrawable.setColor(ColorUtils.getColor(context, R.color.kq));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and
                // closes the activities above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("INTENT_EXTRA_SECURITY_SCAN", true);
                intent.putExtra("EXTRA_ORIGIN_NAME", "CardList");
                context.startActivity(intent);

                Analytics.logEvent("DoneCards_Clicked", "CardName", getName());
            }
        };

        // The same listener handles taps on the whole card and on the action text.
        doneCardHolder.cardView.setOnClickListener(onClickListener);
        doneCardHolder.action.setOnClickListener(onClickListener);

        // The impression is logged once per card instance, however often the card is rebound.
        if (!impressionLogged) {
            impressionLogged = true;
            Analytics.logEvent("DonePage_Card_Viewed", "CardName", getName());
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public String getName() {
        // This name is sent as CardName in both analytics events and matches the factory's name.
        return "Security";
    }

    @Override
    public boolean isEnabled() {
        // The card is offered only while SecurityProvider reports no completed scan.
        return !SecurityProvider.isScanned(HSApplication.c());
    }
}
