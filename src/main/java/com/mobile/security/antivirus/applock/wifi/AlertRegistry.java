package com.mobile.security.antivirus.applock.wifi;

import java.util.Iterator;

/**
 * The alert modules (full-screen alerts shown from the background), in registration order.
 */
public class AlertRegistry extends OrderedRegistry<AlertModule> {
    private static final AlertRegistry INSTANCE = new AlertRegistry();

    public static AlertRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * On a change of the charging state (the modules' "BatteryStatusChanged"): the modules are asked
     * in registration order and the first eligible one is shown.
     */
    public void onBatteryStatusChanged() {
        askNext(getAll().iterator());
    }

    private void askNext(final Iterator<AlertModule> iterator) {
        if (!iterator.hasNext()) {
            return;
        }
        final AlertModule module = iterator.next();
        module.checkEligibility(new AlertCallback() {
            @Override
            public void onResult(boolean eligible) {
                if (eligible) {
                    module.showAlert();
                } else {
                    askNext(iterator);
                }
            }
        });
    }
}
