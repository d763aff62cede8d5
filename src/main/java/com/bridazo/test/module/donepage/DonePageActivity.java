/*
 * Builds the done page's card list. The base class reads the extras and shows the head, then every
 * registered factory is asked for a fresh card. Cards that exist, are enabled and do not belong to
 * the finished module are shown in a RecyclerView through the inner adapter. Each card supplies
 * its own view type, holder and binding. Every card kept is told to dismiss when the page is
 * destroyed.
 */
package com.bridazo.test.module.donepage;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bridazo.test.module.donepage.recommendrule.donepage.DonePageContentBaseActivity;
import com.mobile.security.antivirus.applock.wifi.CardContent;
import com.mobile.security.antivirus.applock.wifi.CardContext;
import com.mobile.security.antivirus.applock.wifi.CardFactory;
import com.mobile.security.antivirus.applock.wifi.CardFactoryRegistry;
import com.mobile.security.antivirus.applock.wifi.CardHolder;
import com.mobile.security.antivirus.applock.wifi.R;
import com.mobile.security.antivirus.applock.wifi.ScreenReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The page shown when a module has finished: the module's title and its result labels in the head,
 * then the cards of the other features that the registered card factories offer right now.
 */
public class DonePageActivity extends DonePageContentBaseActivity implements CardContext {
    /**
     * DonePageContentBaseActivity reads these same keys, so the promotion pages take the same
     * extras as this page.
     */
    public static final String EXTRA_KEY_MODULE_NAME = "EXTRA_KEY_MODULE_NAME";
    public static final String EXTRA_KEY_TOOLBAR_TITLE = "EXTRA_KEY_TOOLBAR_TITLE";
    public static final String EXTRA_KEY_LABEL_TITLE = "EXTRA_KEY_LABEL_TITLE";
    public static final String EXTRA_KEY_LABEL_SUBTITLE = "EXTRA_KEY_LABEL_SUBTITLE";
    public static final String EXTRA_KEY_ORIGIN = "EXTRA_KEY_ORIGIN";

    private final List<CardContent> cards = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_done_page);
        // super.onCreate has already filled entrance from the module-name extra. This fallback
        // must come before the loop below, which compares card names with it.
        if (entrance == null) {
            // Opened without a module (e.g. from a notification): the last module worked on.
            entrance = ScreenReporter.getCurrentModule();
        }

        // showHead looks up done_entrance in the layout, so the layout must be set first.
        showHead();

        // One fresh card per factory; the finished module's own card and cards that have nothing
        // to offer now are left out.
        for (CardFactory factory : CardFactoryRegistry.getInstance().getAll()) {
            CardContent card = factory.createCard();
            // A factory returns null when it has nothing to offer. If entrance is still null here,
            // TextUtils.equals leaves out only a card whose name is also null.
            if (card != null && card.isEnabled() && !TextUtils.equals(card.getName(), entrance)) {
                cards.add(card);
            }
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.done_card_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CardAdapter());

        logViewed();
    }

    @Override
    protected String getContentName() {
        return "CardList";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every kept card is dismissed, including cards that never scrolled into view.
        for (CardContent card : cards) {
            card.onDismiss();
        }
    }

    private class CardAdapter extends RecyclerView.Adapter<CardHolder> {
        @Override
        public int getItemViewType(int position) {
            return cards.get(position).getType();
        }

        @Override
        public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Holders are made per view type, not per position, so any card of that type can
            // create one. The first card is only a starting value: the type always comes from
            // getItemViewType on one of these cards, so the loop finds a match.
            CardContent owner = cards.get(0);
            for (CardContent card : cards) {
                if (card.getType() == viewType) {
                    owner = card;
                    break;
                }
            }
            CardHolder holder = owner.createViewHolder(DonePageActivity.this, DonePageActivity.this, parent);
            // The card's own view may carry other parameters, so each holder is set to span the
            // list's width and wrap its height.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return holder;
        }

        @Override
        public void onBindViewHolder(CardHolder holder, int position) {
            // Binding goes to the card at this position, which may not be the card that created
            // the holder; it works because the two share a view type.
            cards.get(position).bindViewHolder(DonePageActivity.this, DonePageActivity.this, holder, position);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }
}
