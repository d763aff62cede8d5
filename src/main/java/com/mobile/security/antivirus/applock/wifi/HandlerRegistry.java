package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

/**
 * Registered handlers, ordered on request by a name to priority map: highest priority first,
 * names missing from the map last.
 */
public class HandlerRegistry<T extends CardBase> {
    public final ArrayList<T> items = new ArrayList<>();

    public synchronized void add(T item) {
        items.add(item);
    }

    /**
     * Returns a new registry holding the same handlers in priority order.
     */
    public synchronized HandlerRegistry<T> sortByPriority(final Map<String, Integer> priorities) {
        HandlerRegistry<T> sorted = new HandlerRegistry<>();
        sorted.items.addAll(items);
        Collections.sort(sorted.items, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return Integer.compare(priorityOf(b, priorities), priorityOf(a, priorities));
            }
        });
        return sorted;
    }

    private int priorityOf(T item, Map<String, Integer> priorities) {
        Object priority = priorities.get(item.getName());
        return priority instanceof Number ? ((Number) priority).intValue() : Integer.MIN_VALUE;
    }
}
