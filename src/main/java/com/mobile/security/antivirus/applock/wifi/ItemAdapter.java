/*
 * Keeps two lists: items holds the top-level rows, and shown flattens each of them followed by its
 * sub items. Every position the adapter or its listeners use indexes shown, and rebuild
 * regenerates shown from items. Selection is a set of items toggled by clicks when the click
 * listener returns true. Swipes come through an ItemTouchHelper, and pinned headers through an
 * item decoration, both attached in onAttachedToRecyclerView and removed on detach.
 */
package com.mobile.security.antivirus.applock.wifi;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter over FlexibleItems. Top-level items are followed by their sub items. The
 * listeners object may implement ItemClickListener and ItemEventListener (swipes through
 * ItemTouchHelper).
 */
public class ItemAdapter<T extends FlexibleItem> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the row's current position in the flattened list.
     */
    public interface ItemClickListener {
        /** Returns true to toggle the row's selection (when the adapter is selectable). */
        boolean onItemClick(int position);
    }

    /**
     * The adapter does not remove a swiped row; the listener does so with removeItem or puts it
     * back with updateItem. onItemReleased follows when the helper clears the row's view.
     */
    public interface ItemEventListener {
        void onItemSwiped(int position, int direction);

        void onItemReleased(RecyclerView.ViewHolder viewHolder, int position);
    }

    private final List<T> items = new ArrayList<>();
    /**
     * Items A (with subs a1, a2) and B give A, a1, a2, B, so B sits at position 3.
     */
    private final List<FlexibleItem> shown = new ArrayList<>();
    /**
     * Membership follows the items' equals and hashCode.
     */
    private final Set<FlexibleItem> selected = new HashSet<>();
    /**
     * Checked with instanceof at each use, so it may implement either listener, both or neither.
     */
    private final Object listeners;
    private boolean selectable;
    private boolean multiSelect;
    private boolean animateAdded;
    private boolean stickyHeaders;
    private boolean swipeEnabled = true;
    private RecyclerView recyclerView;

    public ItemAdapter(List<T> items, Object listeners) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.listeners = listeners;
    }

    public ItemAdapter<T> setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public ItemAdapter<T> setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        return this;
    }

    public ItemAdapter<T> setAnimateAdded(boolean animateAdded) {
        this.animateAdded = animateAdded;
        return this;
    }

    public ItemAdapter<T> setStickyHeaders(boolean stickyHeaders) {
        // Removing first keeps repeated calls from adding the decoration twice.
        this.stickyHeaders = stickyHeaders;
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(stickyDecoration);
            if (stickyHeaders) {
                recyclerView.addItemDecoration(stickyDecoration);
            }
        }
        return this;
    }

    /** Shows the items given to the constructor. */
    public void initialize() {
        // A copy is required: updateItems clears items before adding the new list, so passing
        // items itself would leave the adapter empty.
        updateItems(new ArrayList<>(items));
    }

    /** Replaces all items; null clears the list. Rows added to an empty list are animated in. */
    public void updateItems(List<T> newItems) {
        int oldCount = shown.size();
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Dropped because the old selection may refer to items that are gone.
        selected.clear();
        rebuild();
        // Going from 0 rows to 5 animates the range 0 to 5 in; any other change refreshes the
        // whole list without row animations.
        if (animateAdded && oldCount == 0) {
            notifyItemRangeInserted(0, shown.size());
        } else {
            notifyDataSetChanged();
        }
    }

    public void setItems(List<T> newItems) {
        updateItems(newItems);
    }

    /** Swipes are on by default; off, no row can be swiped. */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    private void rebuild() {
        shown.clear();
        for (T item : items) {
            shown.add(item);
            // Sub lists are read only here, so later changes to them appear only after updateItems
            // or updateItem rebuilds.
            shown.addAll(item.getSubItems());
        }
    }

    public boolean isEmpty() {
        return shown.isEmpty();
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        // Out-of-range positions such as NO_POSITION (-1) give null instead of throwing. The cast
        // is unchecked, so a sub item comes back typed as T.
        return position >= 0 && position < shown.size() ? (T) shown.get(position) : null;
    }

    /** Removes the row; a sub item must also be removed from its parent by the caller. */
    public void removeItem(int position) {
        // Only this row leaves shown; a removed top-level item's sub rows stay until the next
        // rebuild.
        FlexibleItem removed = shown.remove(position);
        items.remove(removed);
        selected.remove(removed);
        notifyItemRemoved(position);
    }

    public T getParentOf(T child) {
        for (T item : items) {
            if (item.getSubItems().contains(child)) {
                return item;
            }
        }
        return null;
    }

    public int getGlobalPosition(T item) {
        return shown.indexOf(item);
    }

    /** Redraws the item, and the rows below it when its sub items changed. */
    public void updateItem(T item, Object payload) {
        int oldCount = shown.size();
        rebuild();
        // Same row count with the item present redraws just that row. A sub list growing from 3 to
        // 4, or an item no longer shown, refreshes everything.
        if (oldCount == shown.size() && getGlobalPosition(item) >= 0) {
            notifyItemChanged(getGlobalPosition(item), payload);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows sharing a layout share view types and therefore recycled holders.
        return shown.get(position).getLayoutRes();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The first shown item with that layout creates the holder for all rows of that type; with
        // none, it throws.
        for (FlexibleItem item : shown) {
            if (item.getLayoutRes() == viewType) {
                return item.onCreateViewHolder(this, LayoutInflater.from(parent.getContext()), parent);
            }
        }
        throw new IllegalStateException("No item with layout " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        FlexibleItem item = shown.get(position);
        // Activated state shows the selection, so the row background's selector can mark it.
        holder.itemView.setActivated(selected.contains(item));
        // Set before the item binds, so an item may put its own click handling in place.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken at tap time, because rows shift after removals without being rebound.
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION && listeners instanceof ItemClickListener
                        && ((ItemClickListener) listeners).onItemClick(p) && selectable) {
                    // Selection changes only when the listener returns true and the adapter is
                    // selectable.
                    toggleSelection(shown.get(p));
                }
            }
        });
        item.onBindViewHolder(this, holder, position, payloads);
    }

    private void toggleSelection(FlexibleItem item) {
        // A selected item is deselected. Otherwise single-select clears first: with A selected,
        // tapping B leaves only B. The full refresh clears A's activated look.
        if (!selected.remove(item)) {
            if (!multiSelect) {
                selected.clear();
            }
            selected.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        touchHelper.attachToRecyclerView(recyclerView);
        // Applies a sticky choice made before the adapter was attached.
        setStickyHeaders(stickyHeaders);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        touchHelper.attachToRecyclerView(null);
        recyclerView.removeItemDecoration(stickyDecoration);
        this.recyclerView = null;
    }

    private final ItemTouchHelper.Callback swipeCallback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
            // getItem returns null for a row being removed (NO_POSITION), which turns off its
            // swipe.
            FlexibleItem item = getItem(holder.getAdapterPosition());
            boolean swipe = swipeEnabled && item != null && item.isSwipeable() && listeners instanceof ItemEventListener;
            // No drag directions, and onMove refuses moves; only left and right swipes exist.
            return makeMovementFlags(0, swipe ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0);
        }

        @Override
        public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
            return false;
        }

        // The cast holds because getMovementFlags allows swipes only when listeners is an
        // ItemEventListener.
        @Override
        public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            ((ItemEventListener) listeners).onItemSwiped(holder.getAdapterPosition(), direction);
        }

        @Override
        public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
            super.clearView(rv, holder);
            // Reached after every swipe gesture; the position may be NO_POSITION if the row has
            // already been removed.
            if (listeners instanceof ItemEventListener) {
                ((ItemEventListener) listeners).onItemReleased(holder, holder.getAdapterPosition());
            }
        }
    };

    /** One helper per adapter: attaching it again to the same list (a new setAdapter) adds nothing. */
    private final ItemTouchHelper touchHelper = new ItemTouchHelper(swipeCallback);

    /** Draws the last sticky item above the first visible row over the top of the list. */
    private final RecyclerView.ItemDecoration stickyDecoration = new RecyclerView.ItemDecoration() {
        // One holder is reused while the pinned layout stays the same and is recreated when the
        // layout changes.
        private RecyclerView.ViewHolder stickyHolder;
        private int stickyLayout;

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildCount() == 0) {
                return;
            }
            // During animations this can be NO_POSITION (-1); header then starts at -1 and the
            // method returns.
            int first = parent.getChildAdapterPosition(parent.getChildAt(0));
            // Capped at the last index, since the first child can briefly point past a list that
            // just shrank.
            int header = Math.min(first, shown.size() - 1);
            // Walks upward to the nearest sticky row: with first at 7 and a sticky row at 2,
            // header becomes 2.
            while (header >= 0 && !shown.get(header).isSticky()) {
                header--;
            }
            // Nothing to pin while the header row itself is the first one on screen.
            if (header < 0 || header == first) {
                return;
            }
            FlexibleItem item = shown.get(header);
            if (stickyHolder == null || stickyLayout != item.getLayoutRes()) {
                stickyHolder = item.onCreateViewHolder(ItemAdapter.this, LayoutInflater.from(parent.getContext()), parent);
                stickyLayout = item.getLayoutRes();
            }
            // Bound on every frame, so the pinned copy shows the item's current state, such as
            // HeaderItem's count.
            item.onBindViewHolder(ItemAdapter.this, stickyHolder, header, Collections.emptyList());
            View view = stickyHolder.itemView;
            // The pinned view is never added to the list, so it is measured and laid out by hand
            // at the list's full width.
            view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            // It is only drawn over the rows, not added as a child, so taps at the top reach the
            // row underneath.
            view.draw(canvas);
        }
    };
}
