package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.List;

/**
 * The modules of the work process woken by outside events: unlock (user present) and leaving
 * another app. Each kind keeps its registration order.
 */
public class TriggerRegistry {

    private static final TriggerRegistry INSTANCE = new TriggerRegistry();

    private final List<UserPresentModule> userPresentModules = new ArrayList<>();
    private final List<OtherAppExitHandler> exitHandlers = new ArrayList<>();

    public static TriggerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(UserPresentModule module) {
        userPresentModules.add(module);
    }

    public synchronized void register(OtherAppExitHandler handler) {
        exitHandlers.add(handler);
    }
}
