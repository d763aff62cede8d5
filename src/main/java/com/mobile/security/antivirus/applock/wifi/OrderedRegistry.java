package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one kind registered with a registry, in registration order.
 */
public class OrderedRegistry<T> {
    private final List<T> items = new ArrayList<>();

    public synchronized void register(T item) {
        items.add(item);
    }

    public synchronized List<T> getAll() {
        return new ArrayList<>(items);
    }
}
