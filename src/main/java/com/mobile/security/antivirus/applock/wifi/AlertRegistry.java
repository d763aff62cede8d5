package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * The alert modules (full-screen alerts shown from the background), in registration order.
 */
public class AlertRegistry {

    private static final AlertRegistry INSTANCE = new AlertRegistry();

    private final List<AlertModule> items = new ArrayList<>();

    public static AlertRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(AlertModule item) {
        items.add(item);
    }

    public synchronized List<AlertModule> getAll() {
        return new ArrayList<>(items);
    }
}
