package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * The content rules of the main process's content placements, in registration order.
 */
public class ContentRegistry {

    private static final ContentRegistry INSTANCE = new ContentRegistry();

    private final List<ContentRule> items = new ArrayList<>();

    public static ContentRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(ContentRule item) {
        items.add(item);
    }

    public synchronized List<ContentRule> getAll() {
        return new ArrayList<>(items);
    }
}
