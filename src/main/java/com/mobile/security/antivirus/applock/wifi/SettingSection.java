/*
 * Holds one group of rows for the settings screen: a title resource, whether that title is shown,
 * and the rows in the order they were added. Rows come in either as SettingCardProvider objects or
 * as RecyclerCardFactory objects. addItem wraps each factory in an adapter that passes visibility,
 * view type, holder creation, binding and release on to that factory. The screen reads the title,
 * its flag and the rows back through the getters.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of rows of the settings screen. RecyclerCardFactory rows are kept behind the
 * SettingCardProvider face, so the screen handles one row type.
 */
public class SettingSection {
    private final int titleRes;
    private final boolean showTitle;
    /**
     * Kept in insertion order, which is the order the rows appear in; duplicates are allowed.
     */
    private final List<SettingCardProvider> items = new ArrayList<>();

    public SettingSection(int titleRes) {
        this(titleRes, true);
    }

    /**
     * @param showTitle false for a section whose rows speak for themselves (no header row)
     */
    public SettingSection(int titleRes, boolean showTitle) {
        this.titleRes = titleRes;
        this.showTitle = showTitle;
    }

    public void addItem(SettingCardProvider item) {
        items.add(item);
    }

    /**
     * Each call adds a new wrapper, so adding the same factory twice gives two rows that share one
     * factory.
     */
    public void addItem(final RecyclerCardFactory factory) {
        items.add(new SettingCardProvider() {
            @Override
            public boolean isVisible() {
                return factory.shouldShow();
            }

            @Override
            public int getViewType() {
                return factory.getViewType();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(Context context, SettingCardContext cardContext, ViewGroup parent) {
                // The factory receives the card context as its host only when that context is also
                // a RecyclerHost; otherwise it receives null and must cope with that.
                return factory.onCreateViewHolder(context, hostOf(cardContext), parent);
            }

            @Override
            public void bindViewHolder(Context context, SettingCardContext cardContext, RecyclerView.ViewHolder holder, int position) {
                factory.onBindViewHolder(context, hostOf(cardContext), holder, position);
            }

            @Override
            public void onRecycled() {
                factory.release();
            }
        });
    }

    private static RecyclerHost hostOf(SettingCardContext cardContext) {
        return cardContext instanceof RecyclerHost ? (RecyclerHost) cardContext : null;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isTitleShown() {
        return showTitle;
    }

    /**
     * Returns the live list, not a copy, so rows added later also appear to a caller that still
     * holds it.
     */
    public List<SettingCardProvider> getItems() {
        return items;
    }
}
