package com.mobile.security.antivirus.applock.wifi;

import java.util.Iterator;

/**
 * The charging modules that may show something when the screen turns off, in registration order.
 */
public class ChargingTriggerRegistry extends OrderedRegistry<PostOptimizeModule> {
    private static final ChargingTriggerRegistry INSTANCE = new ChargingTriggerRegistry();

    public static ChargingTriggerRegistry getInstance() {
        return INSTANCE;
    }

    /** On screen off: the modules are asked in registration order and the first eligible one is shown. */
    public void onScreenOff() {
        askNext(getAll().iterator());
    }

    private void askNext(final Iterator<PostOptimizeModule> iterator) {
        if (!iterator.hasNext()) {
            return;
        }
        final PostOptimizeModule module = iterator.next();
        module.checkEligibility(new PostOptimizeCallback() {
            @Override
            public void onResult(boolean eligible) {
                if (eligible) {
                    module.onScreenOff();
                } else {
                    askNext(iterator);
                }
            }
        });
    }
}
