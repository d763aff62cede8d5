package com.mobile.security.antivirus.applock.wifi;

/**
 * The modules woken by charging events, in registration order.
 */
public class ChargingTriggerRegistry extends OrderedRegistry<UserPresentModule> {
    private static final ChargingTriggerRegistry INSTANCE = new ChargingTriggerRegistry();

    public static ChargingTriggerRegistry getInstance() {
        return INSTANCE;
    }
}
