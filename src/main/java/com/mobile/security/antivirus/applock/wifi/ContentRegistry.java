package com.mobile.security.antivirus.applock.wifi;

/**
 * The content rules of the main process's content placements, in registration order.
 */
public class ContentRegistry extends OrderedRegistry<ContentRule> {
    private static final ContentRegistry INSTANCE = new ContentRegistry();

    public static ContentRegistry getInstance() {
        return INSTANCE;
    }
}
