package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules woken by charging events, in registration order.
 */
public class ChargingTriggerRegistry {

    private static final ChargingTriggerRegistry INSTANCE = new ChargingTriggerRegistry();

    private final List<UserPresentModule> items = new ArrayList<>();

    public static ChargingTriggerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(UserPresentModule item) {
        items.add(item);
    }

    public synchronized List<UserPresentModule> getAll() {
        return new ArrayList<>(items);
    }
}
