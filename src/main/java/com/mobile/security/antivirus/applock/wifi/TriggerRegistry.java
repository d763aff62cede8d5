package com.mobile.security.antivirus.applock.wifi;

import java.util.ArrayList;
import java.util.Iterator;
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

    /**
     * On unlock: the user-present modules are asked in registration order and the first eligible
     * one is shown. When none is, whenNoneShown runs.
     */
    public void onUserPresent(Runnable whenNoneShown) {
        List<UserPresentModule> modules;
        synchronized (this) {
            modules = new ArrayList<>(userPresentModules);
        }
        askNext(modules.iterator(), whenNoneShown);
    }

    private void askNext(final Iterator<UserPresentModule> iterator, final Runnable whenNoneShown) {
        if (!iterator.hasNext()) {
            whenNoneShown.run();
            return;
        }
        final UserPresentModule module = iterator.next();
        module.checkEligibility(new UserPresentCallback() {
            @Override
            public void onResult(boolean eligible) {
                if (eligible) {
                    module.onUserPresent();
                } else {
                    askNext(iterator, whenNoneShown);
                }
            }
        });
    }
}
