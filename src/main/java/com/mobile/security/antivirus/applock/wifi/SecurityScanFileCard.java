/*
 * Result-list card that suggests scanning files, enabled while no file scan has been recorded. The
 * constructor builds its title, description and highlighted action text once; the description
 * carries the external storage currently in use. bindViewHolder then fills a CardViewHolder and
 * sets the card and its background to one color. Clicks on the card or on its action open
 * SecurityScanFilesActivity. Click and view events both report the card as ScanFile.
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
import com.bridazo.test.module.security.SecurityProvider;
import com.bridazo.test.module.security.SecurityScanFilesActivity;

public class SecurityScanFileCard implements Card {
    private CharSequence title;
    private CharSequence description;
    private CharSequence highlight;
    private boolean shown;

    public SecurityScanFileCard() {
        String format = HSApplication.c().getString(R.string.m7);
        // The color span runs from 0 to the string's length, so the entire action label is tinted.
        SpannableString highlightString = new SpannableString(format);
        highlightString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(HSApplication.c(), R.color.h6)),
                0, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Used space is total minus available, e.g. 64 GB total with 20 GB free gives 44 GB, which
        // StorageInfo formats. It is computed only here, so later binds show the value from
        // construction time.
        StorageInfo storageInfo = new StorageInfo(DeviceStorageUtils.getExternalTotalSpace() - DeviceStorageUtils.getExternalAvailableSpace());
        this.title = HSApplication.c().getString(R.string.m9);
        this.description = HSApplication.c().getString(R.string.m8, storageInfo.formattedSize);
        this.highlight = highlightString;
    }

    @Override
    public int getType() {
        return CardViewHolder.getViewType();
    }

    public CardViewHolder createHolder(Context context, CardContext cardContext, ViewGroup parent) {
        return new CardViewHolder(CardViewHolder.createView(context));
    }

    @Override
    public void bindViewHolder(final Context context, CardContext cardContext, CardHolder holder, int innerPosition) {
        // Holders of any other type are ignored and left unchanged.
        if (holder instanceof CardViewHolder) {
            CardViewHolder cardViewHolder = ((CardViewHolder) holder);
            cardViewHolder.icon.setImageResource(R.drawable.e_);
            cardViewHolder.titleView.setText(title);
            cardViewHolder.descriptionView.setText(description);
            cardViewHolder.action.setText(highlight);
            // The background view's drawable must be a GradientDrawable, or the cast on the next
            // line throws.
            cardViewHolder.cardView.setCardBackgroundColor(ColorUtils.getColor(context, R.color.kq));
            ((GradientDrawable) cardViewHolder.backgroundView.getBackground()).setColor(ColorUtils.getColor(context, R.color.kq));

            // One listener is shared by the card and its action, so both open
            // SecurityScanFilesActivity and log DoneCards_Clicked.
            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SecurityScanFilesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("EXTRA_IS_SCAN_APP", false);
                    intent.putExtra("EXTRA_ORIGIN_NAME", "CardList");
                    context.startActivity(intent);
                    Analytics.logEvent("DoneCards_Clicked", "CardName", getName());
                }
            };
            cardViewHolder.cardView.setOnClickListener(onClickListener);
            cardViewHolder.action.setOnClickListener(onClickListener);
            // bindViewHolder can run on every rebind; this flag limits the view event to once per card
            // instance.
            if (!shown) {
                shown = true;
                Analytics.logEvent("DonePage_Card_Viewed", "CardName", getName());
            }
        }
    }

    @Override
    public CardHolder createViewHolder(Context context, CardContext cardContext, ViewGroup parent) {
        // Delegates to createHolder, which builds the view through CardViewHolder's own createView
        // helper.
        return createHolder(context, cardContext, parent);
    }

    @Override
    public boolean isEnabled() {
        // Returns false once SecurityProvider reports that files have been scanned.
        return !SecurityProvider.hasScannedFiles(HSApplication.c());
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public String getName() {
        // Must stay equal to ScanFileCardFactory.getName().
        return "ScanFile";
    }
}
