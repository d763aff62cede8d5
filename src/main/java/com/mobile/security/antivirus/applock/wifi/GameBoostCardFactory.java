/*
 * Supplies the game-boost card for a card list. The constructor loads the title, summary and
 * button text once from app resources. createViewHolder builds a GameBoostViewHolder, and
 * bindViewHolder fills that holder and wires its clicks. getType must agree with the holder that
 * is created, since both come from GameBoostViewHolder. isEnabled always returns true, so this
 * card never filters itself out.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ihs.app.framework.HSApplication;
import com.bridazo.test.HSAppCompatActivity;
import com.bridazo.test.module.gameboost.GameBoostActivity;

public class GameBoostCardFactory implements CardContent {
    private CharSequence title;
    private CharSequence summary;
    private CharSequence buttonText;
    private boolean viewTracked;

    public GameBoostCardFactory() {
        title = HSApplication.c().getString(R.string.a4a);
        summary = HSApplication.c().getString(R.string.lh);
        buttonText = HSApplication.c().getString(R.string.a22);
    }

    @Override
    public int getType() {
        return GameBoostViewHolder.viewType();
    }

    public GameBoostViewHolder createHolder(Context context, CardContext host, ViewGroup parent) {
        return new GameBoostViewHolder(GameBoostViewHolder.createView(context));
    }

    @Override
    public void bindViewHolder(Context context, CardContext host, CardHolder holder, int level) {
        // Holders of any other class are ignored, so a mismatched view type binds nothing instead
        // of throwing.
        if (holder instanceof GameBoostViewHolder) {
            GameBoostViewHolder gameBoostViewHolder = (GameBoostViewHolder) holder;
            gameBoostViewHolder.iconView.setImageResource(R.drawable.e5);
            gameBoostViewHolder.titleView.setText(title);
            gameBoostViewHolder.descriptionView.setText(summary);
            gameBoostViewHolder.actionButton.setText(buttonText);
            // One listener serves both the card body and its button, so either tap launches
            // GameBoostActivity and logs the click under this card's name.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only when the context is an HSAppCompatActivity is the origin "CardList" put
                    // on that activity's current intent; the new intent built below carries no
                    // extra.
                    if (context instanceof HSAppCompatActivity) {
                        Intent intent = ((HSAppCompatActivity) context).getIntent();
                        if (intent != null) {
                            intent.putExtra("EXTRA_ORIGIN_NAME", "CardList");
                        }
                    }
                    Intent intent = new Intent(context, GameBoostActivity.class);
                    context.startActivity(intent);

                    Analytics.logEvent("DoneCards_Clicked", new String[] { "CardName", getName() });

                }
            };
            gameBoostViewHolder.cardView.setOnClickListener(onClickListener);
            gameBoostViewHolder.actionButton.setOnClickListener(onClickListener);
            gameBoostViewHolder.setAccentColor(-31448);
            // viewTracked belongs to this instance, so the viewed event fires on the first bind
            // only, even when a recycled holder is bound again.
            if (!viewTracked) {
                viewTracked = true;
                Analytics.logEvent("DonePage_Card_Viewed", new String[] { "CardName", getName() });
            }
        }
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public CardHolder createViewHolder(Context context, CardContext host, ViewGroup viewGroup) {
        return createHolder(context, host, viewGroup);
    }

    @Override
    public String getName() {
        return "GameBooster";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
